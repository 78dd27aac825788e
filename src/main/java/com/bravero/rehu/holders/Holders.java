/*
 * Plain mutable boxes with public fields: an empty marker, an int value and a Channel reference,
 * each set through its constructor.
 */
package com.bravero.rehu.holders;

import com.bravero.rehu.model.Channel;

public class Holders {

    public static class EmptyHolder {
    }

    public static class IntHolder {
        public int value;

        public IntHolder(int val) {
            value = val;
        }
    }

    public static class ChannelHolder {
        public Channel channel;

        public ChannelHolder(Channel channel) {
            this.channel = channel;
        }
    }
}
