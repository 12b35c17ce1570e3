/*
 * Reuses the name rows and setData of CarTypeAdapter, unchanged, for the price, star and feature
 * filters.
 */
package com.alnolin.travel.adapter;

import android.content.Context;

/**
 * 价格、星级、特色筛选条件适配器：与车型筛选条件同样的一行名称
 */
public class ChargeStarFeatureAdapter extends CarTypeAdapter {

	public ChargeStarFeatureAdapter(Context context) {
		super(context);
	}
}
