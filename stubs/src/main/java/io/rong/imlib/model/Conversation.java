// Stand-in for the Rong IM SDK's Conversation (io.rong.imlib.model), which no registry serves: only its kinds
// of conversation are used.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /**
         * The lower-case name used in conversation URIs, e.g. "private".
         */
        public String getName() {
            return name;
        }
    }
}
