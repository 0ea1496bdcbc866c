/*
 * Sorts cities by their pinyin spelling, first by the initial letter and then by the whole string.
 */
package com.hf.yuguo.home;

import com.hf.yuguo.model.City;

import java.util.Comparator;

class CityComparator implements Comparator<City> {
		final CityChoiseActivity activity;

		CityComparator(CityChoiseActivity activity) {
			this.activity = activity;
		}

		@Override
		public int compare(City city1, City city2) {
			return compareCities(city1, city2);
		}
		
		public int compareCities(City city1, City city2) {
			// A null pinyin causes a NullPointerException, and an empty pinyin makes substring(0,
			// 1) throw.
			String sort1 = city1.getPinyin().substring(0, 1);
			String sort2 = city2.getPinyin().substring(0, 1);
			// Comparing the first letter first gives the same order as comparing the full pinyin.
			int flag = sort1.compareTo(sort2);
			if (flag == 0) {
				return city1.getPinyin().compareTo(city2.getPinyin());
			} else {
				return flag;
			}
		}
	}
