package com.obvivik.applocker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One AppListFragment per TabType.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
	private final Context context;
	private String promoPackage;

	public TabPagerAdapter(FragmentManager fragmentManager, Context context)
	{
		super(fragmentManager);
		this.context = context;
	}

	public void setPromoPackage(String packageName)
	{
		promoPackage = packageName;
	}

	@Override
	public Fragment getItem(int position)
	{
		return AppListFragment.newInstance(TabType.values()[position], promoPackage);
	}

	@Override
	public int getCount()
	{
		return TabType.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return context.getString(TabType.values()[position].getTitleResId());
	}
}
