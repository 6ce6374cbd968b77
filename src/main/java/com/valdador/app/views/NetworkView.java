/*
 * Renders one fuel network row with its logo, name, filter checkbox and discount text. Checkbox,
 * row and discount-button clicks go to a NetworkViewListener supplied at bind time. bind stores
 * the network and listener, writes the logo resource id into the network object, and requests the
 * logo from BitmapCache, which returns the bitmap through a callback. Row taps and checkbox taps
 * both call onCheckBoxClicked with the bound network.
 */
package com.valdador.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.managers.BitmapCache;
import com.valdador.domain.entities.GasNetworkAnDTO;

public class NetworkView extends LinearLayout {

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.discountButton)
    ImageButton discountButton;

    @BindView(R.id.discount_text)
    TextView discountText;

    /**
     * Network from the latest bind. Every click handler reads this field rather than a captured
     * copy.
     */
    private GasNetworkAnDTO gasNetworkDTO;

    @BindView(R.id.logo_image)
    ImageView logoImage;

    @BindView(R.id.network_name)
    TextView networkName;

    /**
     * May be null; each handler checks it before calling.
     */
    private NetworkViewListener networkViewListener;

    public static final int NETWORK_DISCOUNT_CLICKED = 1000;

    public NetworkView(Context context) {
        super(context);
        init();
    }

    public NetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both callbacks receive the network from the latest bind.
     */
    public interface NetworkViewListener {
        void onCheckBoxClicked(GasNetworkAnDTO gasNetworkDTO);

        void onDiscountButtonClicked(GasNetworkAnDTO gasNetworkDTO);
    }

    /**
     * Inflated before ButterKnife.bind so the binding class can find the ids. Binding also
     * attaches debounced click listeners to the checkbox and discount button.
     */
    private void init() {
        LinearLayout.inflate(getContext(), R.layout.view_network_cell, this);
        ButterKnife.bind(this);
    }

    public void bind(final GasNetworkAnDTO gasNetworkDTO, NetworkViewListener networkViewListener) {
        this.gasNetworkDTO = gasNetworkDTO;
        this.networkViewListener = networkViewListener;

        // The network id is lowercased before the lookup, so an id "ABC" resolves as "abc". The
        // result is stored in the DTO before the logo request receives that DTO.
        this.gasNetworkDTO.listLogoResId = BitmapCache.getInstance().getResId(getContext(), gasNetworkDTO.getNetworkID().toLowerCase());

        getLogoImage();

        this.networkName.setText(gasNetworkDTO.getName());
        // The checkbox mirrors the network's filtered flag on every bind.
        this.checkBox.setChecked(this.gasNetworkDTO.getFiltered());

        // Replaces the debounced listener attached by the binding class, so after bind the
        // checkbox calls checkBoxClicked directly.
        this.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkBoxClicked(v);
            }
        });

        // A tap on the row reports the same callback as a tap on the checkbox.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkView.this.networkViewListener != null) {
                    NetworkView.this.networkViewListener.onCheckBoxClicked(NetworkView.this.gasNetworkDTO);
                }
            }
        });

        // A zero discount leaves the text empty. Otherwise the value's string gets a minus prefix
        // and a % or € suffix, for example a percent discount whose string is 5 shows "-5%".
        if (this.gasNetworkDTO.getDiscount().doubleValue() != 0.0d) {
            if (this.gasNetworkDTO.getPercentDiscount()) {
                this.discountText.setText("-" + this.gasNetworkDTO.getDiscount().toString() + "%");
            } else {
                this.discountText.setText("-" + this.gasNetworkDTO.getDiscount().toString() + "\u20ac");
            }
        } else {
            // Cleared explicitly so no discount text from an earlier bind remains.
            this.discountText.setText("");
        }

        // This also replaces the binding class's debounced listener on the discount button.
        this.discountButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                discountButtonClicked();
            }
        });
    }

    @OnClick(R.id.checkBox)
    void checkBoxClicked(View v) {
        if (this.networkViewListener != null) {
            this.networkViewListener.onCheckBoxClicked(this.gasNetworkDTO);
        }
    }

    @OnClick(R.id.discountButton)
    void discountButtonClicked() {
        if (this.networkViewListener != null) {
            this.networkViewListener.onDiscountButtonClicked(this.gasNetworkDTO);
        }
    }

    /**
     * Despite its name, this returns nothing: it requests the logo and shows it when BitmapCache
     * calls back.
     */
    public void getLogoImage() {
        BitmapCache.getInstance().loadLogo(getContext(), gasNetworkDTO, new BitmapCache.LogoLoadListener() {
            @Override
            public void onLoadLogoComplete(Bitmap bitmap) {
                NetworkView.this.presentLogoImage(bitmap);
            }
        });
    }

    /**
     * Sets the bitmap and asks for the logo view to be redrawn.
     */
    public void presentLogoImage(Bitmap img) {
        this.logoImage.setImageBitmap(img);
        this.logoImage.invalidate();
    }
}
