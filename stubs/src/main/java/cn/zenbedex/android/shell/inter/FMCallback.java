// Stand-in for the anti-fraud device SDK's callback (a risk service, not rebuilt here).
package cn.zenbedex.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackbox);
}
