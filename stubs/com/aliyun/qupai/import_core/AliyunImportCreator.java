// Stand-in for the Aliyun short-video SDK's AliyunImportCreator: its importer writes the project
// (the output settings and the clips, in order) as a JSON file in the app's cache and returns the
// file's path.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class AliyunImportCreator {
    public static AliyunIImport getImportInstance(Context context) {
        return new Importer(context.getCacheDir());
    }

    private static class Importer implements AliyunIImport {
        private final File dir;
        private final Project project = new Project();

        Importer(File dir) {
            this.dir = dir;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            project.videoParam = param;
        }

        @Override
        public void addMediaClip(AliyunVideoClip clip) {
            project.clips.add(clip);
        }

        @Override
        public void addMediaClip(AliyunImageClip clip) {
            project.clips.add(clip);
        }

        @Override
        public String generateProjectConfigure() {
            // The file holds Gson's rendering of this stub's own Project (settings and clips), not
            // the SDK's project format; each call writes a new file.
            File file = new File(dir, "svideo_project_" + System.currentTimeMillis() + ".json");
            try (Writer writer = new FileWriter(file)) {
                new Gson().toJson(project, writer);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return file.getAbsolutePath();
        }

        @Override
        public void release() {
            project.clips.clear();
        }
    }

    private static class Project {
        AliyunVideoParam videoParam;
        final List<Object> clips = new ArrayList<>();
    }
}
