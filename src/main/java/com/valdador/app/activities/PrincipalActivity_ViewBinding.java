/*
 * Binds PrincipalActivity's drawer and map type button fields to their views. The constructor
 * looks up each id in the given root view and assigns the result to the matching field.
 */
package com.valdador.app.activities;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class PrincipalActivity_ViewBinding implements Unbinder {
    public PrincipalActivity_ViewBinding(PrincipalActivity target, View source) {
        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // description string names the field in that error.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", LinearLayout.class);
        target.leftDrawerList = Utils.findRequiredViewAsType(source, R.id.left_drawer_list, "field 'leftDrawerList'", ListView.class);
        target.selectStandard = Utils.findRequiredViewAsType(source, R.id.select_standard, "field 'selectStandard'", CheckedTextView.class);
        target.selectHybrid = Utils.findRequiredViewAsType(source, R.id.select_hybrid, "field 'selectHybrid'", CheckedTextView.class);
        target.selectSatellite = Utils.findRequiredViewAsType(source, R.id.select_satellite, "field 'selectSatellite'", CheckedTextView.class);
    }

    @Override
    public void unbind() {
    }
}
