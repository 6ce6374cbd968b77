package com.valdador.app.custommodel;

import android.os.Bundle;

import androidx.annotation.StringRes;

/**
 * One row of the side menu: a title, an optional subtitle, the dialog fragment the row opens (null
 * for rows handled by title) with its arguments, and whether the row shows the status icon.
 */
public class MenuEntry {

    @StringRes
    private int titleRes;
    private String subtitle;
    private boolean checked;
    private Class<?> fragmentClass;
    private Bundle bundle;

    public MenuEntry(@StringRes int titleRes, String subtitle, Class<?> fragmentClass) {
        this.titleRes = titleRes;
        this.subtitle = subtitle;
        this.fragmentClass = fragmentClass;
    }

    public MenuEntry(@StringRes int titleRes, String subtitle, Class<?> fragmentClass, Bundle bundle) {
        this(titleRes, subtitle, fragmentClass);
        this.bundle = bundle;
    }

    public MenuEntry(@StringRes int titleRes, String subtitle, boolean checked, Class<?> fragmentClass) {
        this(titleRes, subtitle, fragmentClass);
        this.checked = checked;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * The title as a string resource, for TextView.setText(int).
     */
    @StringRes
    public int getText() {
        return titleRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isStatusIconVisible() {
        return checked;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
