// Stand-in for the Fragmentation library's Fragmentation: its global settings, made with builder()...install().
// This replacement has no fragment stack view (the app asks for none, NONE) and no debug checks, so the settings
// change nothing here.
package me.yokeyword.fragmentation;

public class Fragmentation {

    /** Stack view mode: no stack view. */
    public static final int NONE = 0;

    private Fragmentation() {
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public Fragmentation install() {
            return new Fragmentation();
        }
    }
}
