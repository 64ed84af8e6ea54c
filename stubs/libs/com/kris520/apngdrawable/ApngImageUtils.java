// Stand-in for ApngDrawable (com.kris520.apngdrawable): builds the uris ApngLoader reads.
package com.kris520.apngdrawable;

public class ApngImageUtils {
    public enum Scheme {
        ASSETS("assets://");

        private final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public String wrap(String path) {
            return prefix + path;
        }

        boolean belongsTo(String uri) {
            return uri != null && uri.startsWith(prefix);
        }

        String crop(String uri) {
            return uri.substring(prefix.length());
        }
    }
}
