/*
 * Holds one list of AudioMicroRel slides; the getter returns the stored list itself, so callers
 * share it and can change it.
 */
package com.galmetra.android.defaults.ugc.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A user-made audio micro course: its slides (picture, sound and text of each) in show order.
 * Serializable, as it travels inside the circle's messages.
 */
public class UserMake implements Serializable {

    /**
     * Null until set.
     */
    private List<AudioMicroRel> courseResources;

    public List<AudioMicroRel> getCourseResources() {
        return courseResources;
    }

    public void setCourseResources(List<AudioMicroRel> courseResources) {
        this.courseResources = courseResources;
    }
}
