// Stand-in for the Pangle (CSJ) ad SDK's FilterWord: a reason a user can give for disliking an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
}
