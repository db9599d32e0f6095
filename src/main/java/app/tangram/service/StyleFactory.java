/*
 * Maps item type numbers to Style subclasses and builds a parsed style for a type on demand.
 * Several numbers share a class, such as 1 and 8 for TitleStyle2, and a later registration for the
 * same number replaces the earlier one.
 */
package app.tangram.service;

import android.util.SparseArray;

import app.tangram.style.AtmosphereStyle;
import app.tangram.style.IconStyle;
import app.tangram.style.PageStyle;
import app.tangram.style.TitleStyle2;

import com.mitara.common.tangram.style.BannerStyle;
import com.tmall.wireless.tangram.dataparser.concrete.Style;

import org.json.JSONObject;

public class StyleFactory{
    public SparseArray<Class<? extends Style>> styleClasses = new SparseArray<>();

    public StyleFactory() {
        registerStyle(3, BannerStyle.class);
        registerStyle(4, IconStyle.class);
        registerStyle(1, TitleStyle2.class);
        registerStyle(8, TitleStyle2.class);
        registerStyle(9, IconStyle.class);
        registerStyle(101, Style.class);
        registerStyle(11, PageStyle.class);
        registerStyle(13, AtmosphereStyle.class);
    }

    public void registerStyle(int typeNumber, Class<? extends Style> clazz) {
        styleClasses.put(typeNumber, clazz);
    }

    public Style createStyle(int typeNumber, JSONObject data) {
        Class<? extends Style> clazz = styleClasses.get(typeNumber);
        if(clazz != null) {
            Style style = null;
            try {
                // Instantiation needs a public no-argument constructor; any failure here or in
                // parseWith is printed and null is returned, the same result as an unregistered
                // type.
                style = clazz.newInstance();
                style.parseWith(data);
                return style;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
