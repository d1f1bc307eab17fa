/*
 * Typed factories for the activity_live_room layout. inflate passes that layout id to
 * DataBindingUtil and casts the result, and bind wraps an already inflated view. Overloads without
 * a component use DataBindingUtil's default component. No fields exist, because the layout has no
 * variables or named views.
 */
package com.baidu.cloud.mediaproc.sample.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.cloud.mediaproc.sample.R;

/**
 * Binding for activity_live_room. The live room screen.
 */
public abstract class ActivityLiveRoomBinding extends ViewDataBinding {

    protected ActivityLiveRoomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast is valid because the mapper builds this type's implementation for this layout
        // id.
        return (ActivityLiveRoomBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_room, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attach, so the caller attaches the root, and its layout_ attributes
        // give no params.
        return (ActivityLiveRoomBinding)DataBindingUtil.inflate(inflater, R.layout.activity_live_room, (ViewGroup)null, false, component);
    }

    public static ActivityLiveRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLiveRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The layout id tells the mapper which binding to build around the existing view.
        return (ActivityLiveRoomBinding)bind(component, view, R.layout.activity_live_room);
    }
}
