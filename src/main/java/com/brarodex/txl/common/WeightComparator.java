package com.brarodex.txl.common;

import com.brarodex.a.framework.util.StringUtil;

import java.util.Comparator;
import java.util.HashMap;

public final class WeightComparator implements Comparator {

	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object first, Object second) {
		HashMap<String, String> firstRow = (HashMap<String, String>) first;
		HashMap<String, String> secondRow = (HashMap<String, String>) second;

		int weight1 = StringUtil.toInt(firstRow.get("weight"));
		int weight2 = StringUtil.toInt(secondRow.get("weight"));

		// Sorts ascending by the integer value of "weight", parsed with StringUtil.toInt.
		return weight1 - weight2;
	}

}
