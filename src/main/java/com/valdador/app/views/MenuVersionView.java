/*
 * Shows the app version line in the menu. bind reads the localized version label and substitutes a
 * fixed version string for its {version} placeholder. No click listener is installed here.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.custommodel.MenuEntry;

public class MenuVersionView extends BindableView<MenuEntry> {

    public static final int MENU_ITEM_CLICKED = 100;

    @BindView(R.id.version_text)
    ExLabel versionText;

    /**
     * Context from the constructor, used in bind to read the label string.
     */
    private Context context;
    private MenuEntry item;

    public MenuVersionView(Context context) {
        super(context);
        init(context);
    }

    public MenuVersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuVersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.view_menu_version, this);
        this.context = context;
        ButterKnife.bind(this);
    }

    @Override
    public void bind(MenuEntry item) {
        this.item = item;

        String versionTextString = this.context.getString(R.string.settings_version_label);
        // replace swaps every occurrence of the literal token. A label without the token is shown
        // unchanged.
        versionTextString = versionTextString.replace("{version}", "4.5.2-671");

        this.versionText.setText(versionTextString);
    }
}
