package com.wellatro.news.util.appstore.oppo;

import com.wellatro.news.util.appstore.IAppStoreParams;

/**
 * Values substituted into the store link in the order id, caller, token, atd, style. Fields left
 * unset stay null.
 */
public class OppoAppStoreParams implements IAppStoreParams {

    public String id;
    public String caller;
    public String token;
    public String atd;
    public String style;


    /**
     * Copies the builder's values at build time, so later setter calls on the builder do not
     * change this instance.
     */
    public OppoAppStoreParams(Builder builder) {
        this.id = builder.id;
        this.caller = builder.caller;
        this.token = builder.token;
        this.atd = builder.atd;
        this.style = builder.style;
    }

    /**
     * Each setter returns the builder so calls can be chained before build().
     */
    public static class Builder {
    	public String id;
        public String caller;
        public String token;
        public String atd;
        public String style;

		public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder caller(String caller) {
            this.caller = caller;
            return this;
        }

        public Builder token(String token) {
			this.token = token;
			return this;
		}
        
        public Builder atd(String atd) {
			this.atd = atd;
			return this;
		}
        
        
        public Builder style(String style) {
			this.style = style;
			return this;
		}

        public OppoAppStoreParams build() {
            return new OppoAppStoreParams(this);
        }
    }
}
