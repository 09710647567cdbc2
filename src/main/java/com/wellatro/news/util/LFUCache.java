/*
 * Fixed-capacity cache that evicts the least frequently used entry, with ties going to the least
 * recently touched one. Values live in one map and per-key hit statistics in a parallel map. Both
 * maps are updated together, and every public method is synchronized on the instance.
 */
package com.wellatro.news.util;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LFUCache<Key, Value> {

	private final Map<Key, Value> cache = new HashMap<>();
	private final Map<Key, HitRate> count = new HashMap<>();

	private final int capcity;

	public LFUCache(int capacity) {
		capcity = capacity;
	}

	/**
	 * Only a new key can trigger eviction, and only when the cache is already full; writing to an
	 * existing key counts as a hit. Nanosecond timestamps order entries with equal hit counts.
	 */
	public synchronized void put(Key key, Value value) {
		Value v = cache.get(key);
		if (v == null) {
			if (cache.size() == capcity) {
				removeElement();
			}
			count.put(key, new HitRate(key, 1, System.nanoTime()));
		} else {
			addHitCount(key);
		}
		cache.put(key, value);
	}

	@Nullable
	public synchronized Value get(Key key) {
		Value value = cache.get(key);
		if (value != null) {
			addHitCount(key);
		} else {
			value = null;
		}
		return value;
	}

	/**
	 * Copies the current entries without counting hits.
	 */
	public synchronized Map<Key, Value> snapshot() {
		return new HashMap<>(cache);
	}

	private void removeElement() {
		// Linear scan over all statistics for the smallest HitRate.
		HitRate least = Collections.min(count.values());
		cache.remove(least.key);
		count.remove(least.key);
	}

	private void addHitCount(Key key) {
		HitRate hitRate = count.get(key);
		hitRate.hitCount += 1;
		hitRate.lastTime = System.nanoTime();
	}

	private final class HitRate implements Comparable<HitRate> {
		private final Key key;
		private int hitCount;
		private long lastTime;

		private HitRate(Key key, int hitCount, long lastTime) {
			this.key = key;
			this.hitCount = hitCount;
			this.lastTime = lastTime;
		}

		@Override
		public int compareTo(HitRate o) {
			int compare = compareInt(hitCount, o.hitCount);
			if (compare == 0) {
				return compareLong(lastTime, o.lastTime);
			} else {
				return compare;
			}
		}

		private int compareInt(int x, int y) {
			return x < y ? -1 : x == y ? 0 : 1;
		}

		private int compareLong(long x, long y) {
			return x < y ? -1 : x == y ? 0 : 1;
		}
	}
}
