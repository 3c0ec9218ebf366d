/*
 * A Runnable whose run method returns at once without doing anything.
 */
package com.evdedex.activity.fragment;

class JoinChannelVideo$4
        implements Runnable {
    @Override
    public void run()
    {
    }
}
