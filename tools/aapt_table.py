#!/usr/bin/env python3
"""The build's two steps around Debian's aapt (run by pom.xml; arguments: pin|fix, project root).

pin: writes target/pins/res/values/public.xml: every resource that the project's res or an AAR's
res defines, and that a committed R.java under src/main/java names, is pinned to the id that
R.java gives it, so the given R classes and the id literals in the code match the table.

The given table puts anim at type 0x01 and attr at 0x03, and aapt (1) stops on any table whose
first type is not attr. So pin asks aapt for the two type bytes exchanged, and fix exchanges them
back afterwards in everything aapt wrote: the resource table, the compiled XML files of the
resource APK and the generated R classes."""
import glob, os, re, struct, sys, zipfile
import xml.etree.ElementTree as ET

step, base = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
SWAP = {0x01: 0x03, 0x03: 0x01}


def swap(rid):
    """The id with type bytes 0x01 and 0x03 exchanged, for ids of the app's package 0x7f."""
    if rid >> 24 == 0x7f and (rid >> 16) & 0xff in SWAP:
        return (rid & 0xff00ffff) | SWAP[(rid >> 16) & 0xff] << 16
    return rid

def pin():
    # type -> normalized name -> id, from every R.java of the project
    given = {}
    for path in glob.glob(os.path.join(base, 'src/main/java/**/R.java'), recursive=True):
        typ = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                typ = m.group(1)
                continue
            # 'static final int name = id;', or 'name = id;' in a static block after a blank final
            m = re.search(r'^\s*(?:public static final int )?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
            if m and typ and typ != 'styleable':
                given.setdefault(typ, {})[m.group(1)] = int(m.group(2), 0)

    VALUE_TAGS = {'string': 'string', 'dimen': 'dimen', 'color': 'color', 'bool': 'bool',
                  'integer': 'integer', 'style': 'style', 'attr': 'attr', 'plurals': 'plurals',
                  'array': 'array', 'string-array': 'array', 'integer-array': 'array',
                  'fraction': 'fraction', 'drawable': 'drawable'}
    defined = {}  # type -> normalized name -> resource name


    def define(typ, name):
        if name and not name.startswith('android:'):
            defined.setdefault(typ, {})[re.sub(r'[.:-]', '_', name)] = name


    res_dirs = [os.path.join(base, 'src/main/res')] + glob.glob(os.path.join(target, 'aar/*/res'))
    for res in res_dirs:
        for sub in sorted(os.listdir(res)) if os.path.isdir(res) else []:
            typ = sub.split('-')[0]
            for f in glob.glob(os.path.join(res, sub, '*')):
                if typ == 'values':
                    try:
                        root = ET.parse(f).getroot()
                    except ET.ParseError:
                        continue
                    for el in root:
                        name = el.get('name')
                        if el.tag == 'declare-styleable':
                            for a in el.findall('attr'):
                                define('attr', a.get('name'))
                        elif el.tag == 'item':
                            define(el.get('type'), name)
                        elif el.tag in VALUE_TAGS:
                            define(VALUE_TAGS[el.tag], name)
                    continue
                define(typ, os.path.basename(f).split('.')[0])
                if f.endswith('.xml'):
                    for name in re.findall(r'@\+id/([\w.]+)', open(f, encoding='utf-8', errors='replace').read()):
                        define('id', name)

    out = os.path.join(target, 'pins/res/values')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as w:
        w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for typ in sorted(given):
            for norm, rid in sorted(given[typ].items(), key=lambda e: e[1]):
                name = defined.get(typ, {}).get(norm)
                if typ == 'id':
                    # ids carry no value: each id that R names is declared here, so that the ids that
                    # layouts of the AARs declare with @+id (which aapt collects after the pins) hold too
                    name = name or norm
                    w.write('    <item type="id" name="%s" />\n' % name)
                if name:
                    w.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (typ, name, swap(rid)))
        w.write('</resources>\n')


REFS = (0x01, 0x02, 0x07, 0x08)  # Res_value types that hold a resource id: reference, attribute, dynamic


def fix_value(buf, at):
    """Res_value at buf[at]: size, res0, dataType, data."""
    if buf[at + 3] in REFS:
        struct.pack_into('<I', buf, at + 4, swap(struct.unpack_from('<I', buf, at + 4)[0]))


def fix_id(buf, at):
    struct.pack_into('<I', buf, at, swap(struct.unpack_from('<I', buf, at)[0]))


def fix_table(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:  # package: its type names, then its chunks
            types = pos + struct.unpack_from('<I', buf, pos + 268)[0]
            offsets = types + struct.unpack_from('<H', buf, types + 2)[0]
            a, b = struct.unpack_from('<I', buf, offsets)[0], struct.unpack_from('<I', buf, offsets + 8)[0]
            struct.pack_into('<I', buf, offsets, b)
            struct.pack_into('<I', buf, offsets + 8, a)
            sub = pos + hsize
            while sub < pos + size:
                stype, shsize, ssize = struct.unpack_from('<HHI', buf, sub)
                if stype in (0x0201, 0x0202):
                    buf[sub + 8] = SWAP.get(buf[sub + 8], buf[sub + 8])
                if stype == 0x0201:
                    count, start = struct.unpack_from('<II', buf, sub + 12)
                    for i in range(count):
                        off = struct.unpack_from('<I', buf, sub + shsize + 4 * i)[0]
                        if off == 0xffffffff:
                            continue
                        e = sub + start + off
                        esize, flags = struct.unpack_from('<HH', buf, e)
                        if flags & 0x0001:  # a bag: parent, then (name, value) pairs
                            fix_id(buf, e + 8)
                            n = struct.unpack_from('<I', buf, e + 12)[0]
                            for k in range(n):
                                m = e + esize + 12 * k
                                fix_id(buf, m)
                                fix_value(buf, m + 4)
                        else:
                            fix_value(buf, e + esize)
                sub += ssize
        pos += size


def fix_xml(buf):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, size = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:  # resource ids of the attribute names
            for at in range(pos + hsize, pos + size, 4):
                fix_id(buf, at)
        elif ctype == 0x0102:  # start element: its attributes' typed values
            ext = pos + hsize
            start, asize, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                fix_value(buf, ext + start + asize * i + 12)
        elif ctype == 0x0104:  # CDATA
            fix_value(buf, pos + hsize + 4)
        pos += size


def fix():
    apk = os.path.join(target, 'resources.ap_')
    with zipfile.ZipFile(apk) as z:
        entries = [(i, bytearray(z.read(i))) for i in z.infolist()]
    with zipfile.ZipFile(apk + '.tmp', 'w') as z:
        for info, buf in entries:
            if info.filename == 'resources.arsc':
                fix_table(buf)
            elif info.filename.endswith('.xml') and buf[:4] == b'\x03\x00\x08\x00':
                fix_xml(buf)
            z.writestr(info, bytes(buf))
    os.replace(apk + '.tmp', apk)
    for path in glob.glob(os.path.join(target, 'generated-sources/r/**/R.java'), recursive=True):
        src = open(path, encoding='utf-8').read()
        new = re.sub(r'0x7f0([13])([0-9a-f]{4})', lambda m: '0x7f0%d%s' % (4 - int(m.group(1)), m.group(2)), src)
        if new != src:
            open(path, 'w', encoding='utf-8').write(new)


{'pin': pin, 'fix': fix}[step]()
