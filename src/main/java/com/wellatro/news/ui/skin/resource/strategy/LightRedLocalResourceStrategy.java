package com.wellatro.news.ui.skin.resource.strategy;

// 复用红色皮肤的全部资源
public class LightRedLocalResourceStrategy extends RedLocalResourceStrategy {
}
