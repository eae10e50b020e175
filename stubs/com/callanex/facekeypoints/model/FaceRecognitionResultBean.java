// Stand-in for the face-liveness module's FaceRecognitionResultBean (not served): the result SignActivity returns under the extra "data".
package com.callanex.facekeypoints.model;

import java.io.Serializable;

public class FaceRecognitionResultBean {

    public static class DataBean implements Serializable {
        private final boolean pass;
        private final String result;
        private final String clientOrderId;

        public DataBean(boolean pass, String result, String clientOrderId) {
            this.pass = pass;
            this.result = result;
            this.clientOrderId = clientOrderId;
        }

        public boolean isPass() {
            return pass;
        }

        /** The text to show the user. */
        public String getResult() {
            return result;
        }

        /** The vendor's order id of a passed check; null otherwise. */
        public String getClientOrderId() {
            return clientOrderId;
        }
    }
}
