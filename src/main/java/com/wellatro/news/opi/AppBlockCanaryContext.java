/*
 * Subclass of BlockCanaryContext that overrides nothing, so every setting keeps the library's
 * default.
 */
package com.wellatro.news.opi;

import com.github.moduth.blockcanary.BlockCanaryContext;

public class AppBlockCanaryContext extends BlockCanaryContext {

}
