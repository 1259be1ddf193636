/*
 * Least-recently-used cache of bitmaps keyed by string, with its capacity counted in bytes rather
 * than entries.
 */
package com.sec.print.mobilephotoprint.business.framecomposition;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
  private final LruCache<String, Bitmap> cache;
  
  public BitmapCache(int cacheSize){
    cache = new LruCache<String, Bitmap>(cacheSize) {
      // Counts four bytes per pixel, so a 1000x1000 bitmap uses 4,000,000 of the cacheSize budget.
      @Override
      protected int sizeOf(String key, Bitmap value) {
          // The cache size will be measured in bytes rather than number of items.
          return value.getWidth() * value.getHeight() * 4;
      }
    };
  }
  
  
  public Bitmap get(String key){
    return cache.get(key);
  }
  
  public void put(String key, Bitmap val){
    cache.put(key, val);
  }
  
  public void clear(){
    cache.evictAll();
  }
}
