package com.mob.moblink;

/** Stand-in for MobLink's SceneRestorable (see MobLink): an activity that opens deep-link scenes. */
public interface SceneRestorable {

    void onReturnSceneData(Scene scene);
}
