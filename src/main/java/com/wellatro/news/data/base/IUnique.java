/*
 * Declares one method that returns an item's stable string key.
 */
package com.wellatro.news.data.base;

// 通用的接口.
// 在数据可能出现重复(多线程、多种数据来源、未经过处理的数据等因素影响)
// 通过该接口实现的内容生成稳定的key.
public interface IUnique {
    String getUniqueIdentify();
}
