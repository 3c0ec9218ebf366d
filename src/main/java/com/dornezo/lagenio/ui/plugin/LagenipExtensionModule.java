/*
 * Changes the default RongCloud IM extension config so that plugin lists leave out the file,
 * audio-call and video-call plugins. getPluginModules takes the superclass list for the
 * conversation type and target, removes those entries in place and returns the same list object.
 */
package com.dornezo.lagenio.ui.plugin;

import io.rong.callkit.AudioPlugin;
import io.rong.callkit.VideoPlugin;
import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

public class LagenipExtensionModule extends DefaultExtensionConfig{
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType, targetId);
        // Removing through the ListIterator avoids the ConcurrentModificationException that
        // list.remove would raise during iteration.
        ListIterator<IPluginModule> it = pluginModules.listIterator();

        while (it.hasNext()) {
            IPluginModule p = it.next();
            if(p instanceof FilePlugin){
                it.remove();
            }
            if(p instanceof AudioPlugin){
                it.remove();
            }
            if(p instanceof VideoPlugin){
                it.remove();
            }
        }
        return pluginModules;
    }

}
