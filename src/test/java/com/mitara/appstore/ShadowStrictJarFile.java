package com.mitara.appstore;

import android.util.jar.StrictJarFile;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android reads an APK's v1 signature through native zip code that Robolectric lacks; here the
 * JDK's own signed-JAR reader does that part, so the package manager can parse an APK with its
 * signatures as the installer's verification asks.
 */
@Implements(value = StrictJarFile.class, isInAndroidSdk = false)
public class ShadowStrictJarFile {
    private JarFile jar;

    @Implementation
    protected void __constructor__(String fileName, FileDescriptor fd, boolean verify,
            boolean signatureSchemeRollbackProtectionsEnforced) throws IOException {
        jar = new JarFile(fileName, verify);
    }

    @Implementation
    protected ZipEntry findEntry(String name) {
        return jar.getJarEntry(name);
    }

    @Implementation
    protected InputStream getInputStream(ZipEntry entry) {
        try {
            return jar.getInputStream(entry);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Implementation
    protected Certificate[][] getCertificateChains(ZipEntry entry) {
        CodeSigner[] signers = ((JarEntry) entry).getCodeSigners();
        if (signers == null) {
            return null;
        }
        Certificate[][] chains = new Certificate[signers.length][];
        for (int i = 0; i < signers.length; i++) {
            chains[i] = signers[i].getSignerCertPath().getCertificates().toArray(new Certificate[0]);
        }
        return chains;
    }

    @Implementation
    protected Iterator<ZipEntry> iterator() {
        List<ZipEntry> entries = new ArrayList<ZipEntry>(Collections.list(jar.entries()));
        return entries.iterator();
    }

    @Implementation
    protected void close() throws IOException {
        jar.close();
    }
}
