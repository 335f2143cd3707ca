package com.prisanex.naturewallpaper.wallpaper.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base class for the app's Fragments
 */
public abstract class BaseFragment extends Fragment
{
    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public BaseFragment()
    {
        super();
    }
}
