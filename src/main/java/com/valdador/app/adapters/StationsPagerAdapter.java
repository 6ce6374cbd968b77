package com.valdador.app.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valdador.R;
import com.valdador.app.fragments.StationsListFragment;
import com.valdador.domain.entities.GasStationDTO;

import java.util.ArrayList;

/**
 * Adapter for the stations pager
 */

public class StationsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are listed in page order, matching getItem(): 0 is the price page, 1 is the distance page.
     */
    private static final int[] titleResIds = new int[] { R.string.list_by_price, R.string.list_by_distance };

    private Context context;
    private ArrayList<GasStationDTO> distanceStations;
    private ArrayList<GasStationDTO> priceStations;

    public StationsPagerAdapter(FragmentManager fm, Context context, ArrayList<GasStationDTO> distanceStations, ArrayList<GasStationDTO> priceStations) {
        super(fm);
        this.context = context;
        this.distanceStations = distanceStations;
        this.priceStations = priceStations;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return StationsListFragment.newInstance(0, priceStations);
            case 1:
                return StationsListFragment.newInstance(1, distanceStations);
            // Any position other than 1 falls back to the price page.
            default:
                return StationsListFragment.newInstance(0, priceStations);
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so adding a page needs both a title here and
        // a case in getItem().
        return titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the titles array throws ArrayIndexOutOfBoundsException.
        return context.getString(titleResIds[position]);
    }
}
