/*
 * Renders a menu row from a MenuEntry, with a title, a subtitle and an optional status icon. Row
 * clicks go to the list event listener with MENU_ITEM_CLICKED and the most recently bound entry.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.custommodel.MenuEntry;

public class MenuEntryView extends BindableView<MenuEntry> {

    /**
     * Event code for a menu row click. MenuVersionView declares the same value.
     */
    public static final int MENU_ITEM_CLICKED = 100;

    @BindView(R.id.menu_text)
    ExLabel menuText;

    @BindView(R.id.menu_subtitle)
    ExLabel menuSubtitle;

    /**
     * Read by the click listener at click time, so a click always reports the latest bound entry.
     */
    private MenuEntry item;

    @BindView(R.id.menu_status_icon)
    ImageView menuStatusIcon;

    public MenuEntryView(Context context) {
        super(context);
        init();
    }

    public MenuEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_menu_entry, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(MenuEntry item) {
        this.item = item;
        menuText.setText(item.getText());
        menuSubtitle.setText(item.getSubtitle());
        // Each bind sets a fresh listener that replaces the previous one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListEventListener() != null) {
                    getListEventListener().onItemEvent(MENU_ITEM_CLICKED, MenuEntryView.this.item, v);
                }
            }
        });
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        if (item.isStatusIconVisible()) {
            menuStatusIcon.setVisibility(VISIBLE);
        } else {
            menuStatusIcon.setVisibility(GONE);
        }
    }
}
