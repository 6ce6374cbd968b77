/*
 * Runs the first-launch flow as a pager of one or two pages: a permission page when permissions or
 * location are missing, then a car data page. The page count is fixed in onCreate, and the adapter
 * picks each page's fragment from the current permission and location state. Pages change only
 * when reload() is called, which either moves to the second page or ends onboarding by opening
 * PrincipalActivity.
 */
package com.valdador.app.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.app.fragments.AskPermissionsOnBoardingFragment;
import com.valdador.app.fragments.FillCarDataOnBoardingFragment;
import com.valdador.app.managers.UserPreferences;

public class OnBoardingActivity extends BaseActivity implements Reloadable {

    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Set to 2 in onCreate when permissions are not yet granted on Android 6.0 or later, or when
     * location is off. Otherwise the pager holds only the car data page.
     */
    private int pageCount = 1;

    private boolean hasPermissions() {
        return UserPreferences.getInstance().hasPermissions(this);
    }

    private class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

        public OnBoardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // The checks run in order. With permissions granted and shouldAppear false, or on a
            // version before Android 6.0 with location on, every position gets the car data page.
            // Otherwise position 0 asks for permissions and position 1 collects car data.
            boolean hasPermissions = hasPermissions();
            boolean shouldAppear = UserPreferences.getInstance().shouldAppear(OnBoardingActivity.this);
            if (hasPermissions && !shouldAppear) {
                return FillCarDataOnBoardingFragment.newInstance();
            } else if (LocationHelper.isLocationEnabled(OnBoardingActivity.this) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                return FillCarDataOnBoardingFragment.newInstance();
            } else if (position == 0) {
                return AskPermissionsOnBoardingFragment.newInstance();
            } else {
                return FillCarDataOnBoardingFragment.newInstance();
            }
        }
    }

    private void setupPager() {
        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
        // Swiping is disabled; pages only change through reload()
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        pager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        AnalyticsTracker.initialize(this);

        boolean hadPermissions = hasPermissions();

        if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !hadPermissions) || !LocationHelper.isLocationEnabled(this)) {
            pageCount = 2;
        }

        setupPager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it instead of the one that first
        // started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes onboarding outright instead of stepping back a page.
        finish();
    }

    @Override
    public void reload() {
        // On the permission page, the same check as in onCreate runs again. If something is still
        // missing, the pager moves to page 1; otherwise onboarding finishes from here. From page 1
        // it always opens PrincipalActivity and finishes.
        if (pager.getCurrentItem() == 0) {
            if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !hasPermissions()) || !LocationHelper.isLocationEnabled(this)) {
                pager.setCurrentItem(1, true);
            } else {
                // Nothing is missing: onboarding ends here, as it does on the car data page's Next.
                UserPreferences.getInstance().markCarDataCompleted(this);
                startActivity(new Intent(this,PrincipalActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, PrincipalActivity.class));
            finish();
        }
    }
}
