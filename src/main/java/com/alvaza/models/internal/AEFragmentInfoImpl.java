/*
 * Describes one animation fragment: the composition it plays, its pixel size taken from the
 * composition bounds, its duration and frame rate, and the layers that may be replaced with user
 * media. addLayers gives untyped layers a type based on their names and sorts them by earliest
 * start. updateLayerGroups then splits the stored layers into an editable list and a non-editable
 * list, and findLayerByRefId searches those two lists. The group lists are current only after
 * updateLayerGroups runs following addLayers. Getters hand out copies of the lists, and clone
 * builds a copy with cloned layers.
 */
package com.alvaza.models.internal;

import com.anim.player.AnimationComposition;
import com.alvaza.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AEFragmentInfoImpl implements AEFragmentInfo
    {
        /**
         * Master list in sorted order; updateLayerGroups derives the two group lists below from
         * it.
         */
        private List<LayerInfo> layers;
        private List<LayerInfoImpl> editableLayers;
        private List<LayerInfoImpl> noneEditLayers;
        private String imagesFolder;
        private AnimationComposition composition;
        private int    width;
        private int    height;
        private boolean useAllScene;
        /**
         * Lowercased so the prefix test in addLayers, which lowercases the layer name, ignores
         * case.
         */
        private static final String EDIT_PREFIX = "Replaceable".toLowerCase();

        public float getAspect() {
            // Float division of the composition bounds, so 1920 by 1080 gives about 1.778; a
            // height of zero yields infinity or NaN rather than an exception.
            return (float)width / (float)height;
        }

        public List<LayerInfoImpl> getEditableLayers() {
            // Returns a copy, so callers may change the returned list without touching the
            // grouping.
            return new ArrayList<LayerInfoImpl>(editableLayers);
        }

        public AnimationComposition getComposition()
        {
            return composition;
        }

        public String getImagesFolder()
        {
            return imagesFolder;
        }

        @Override
        public float getDuration()
        {
            // The composition reports milliseconds, so dividing by 1000 gives seconds: 2500 ms
            // becomes 2.5.
            return composition.getDurationMs()/1000.f;
        }

        @Override
        public float getFPS()
        {
            return composition.getFrameRate();
        }

        @Override
        public   String getVersion()
        {
            return  "";
        }

        @Override
        public int getHeight()
        {
            return height;
        }

        @Override
        public List<LayerInfo> getLayers()
        {
            ArrayList<LayerInfo> ret =new ArrayList<LayerInfo>();
            ret.addAll(layers);
            return ret;
        }

        @Override
        public int getWidth()
        {
            return width;
        }

        @Override
        public boolean isUseAllScene() {
            return useAllScene;
        }

        public void updateLayerGroups(){
            // Both groups are rebuilt from scratch, so calling this again after the layers change
            // does not duplicate entries.
            editableLayers.clear();
            noneEditLayers.clear();
            // Layers still typed UNKNOWN land in neither group, and the casts assume every stored
            // layer is a LayerInfoImpl.
            for(LayerInfo l: layers) {
                if(l.getLayerType() == LayerType.NONE_EDIT){
                    noneEditLayers.add((LayerInfoImpl)l);
                }else if(l.getLayerType() == LayerType.EDIT) {
                    editableLayers.add((LayerInfoImpl)l);
                }
            }
        }

        @Override
        public void setImagesFolder(String f)
        {
            imagesFolder = f;
        }

        @Override
        public AEFragmentInfo setUseAllScene(boolean b) {
            useAllScene = b;
            return this;
        }

        public List<LayerInfoImpl> getNoneEditLayers() {
            return new ArrayList<LayerInfoImpl>(noneEditLayers);
        }

        @Override
        public String toString() {
            return "AEFragmentInfoImpl{" +
                    "mLottieComposition=" + composition +
                    ", mListLayerInfo=" + layers +
                    ", width=" + width +
                    ", height=" + height +
                    ", editableLayers=" + editableLayers +
                    ", noneEditLayers=" + noneEditLayers +
                    ", mUseAllScene=" + useAllScene +
                    '}';
        }

        public void addLayers(List<LayerInfoImpl> layers, int mode) {
            // The previous layers are dropped first, so a null or empty argument leaves the
            // fragment with no layers.
            this.layers.clear();
            if(layers == null || layers.size() <= 0 ){
                return;
            }

            for(LayerInfo layerInfo : layers){
                // Only layers without a type are classified; layers already marked EDIT or
                // NONE_EDIT keep their type.
                if(layerInfo.getLayerType() == LayerType.UNKNOWN){
                    String layername = layerInfo.getName().toLowerCase();
                    // In mode 2 or higher, a name such as "Replaceable_photo1" becomes EDIT
                    // whatever its case, and any other name becomes NONE_EDIT.
                    if(mode >= 2) {
                        // Only layers named with the prefix are editable
                        if(layername.startsWith(EDIT_PREFIX)){
                            layerInfo.setLayerType(LayerType.EDIT);
                        }else{
                            layerInfo.setLayerType(LayerType.NONE_EDIT);
                        }
                    }else{
                        // In lower modes every layer is editable except those whose name contains
                        // "background" or the Chinese word for background, so "Background_sky"
                        // becomes NONE_EDIT.
                        if (layername.contains("background".toLowerCase()) || layername.contains("背景".toLowerCase())) {
                            layerInfo.setLayerType(LayerType.NONE_EDIT);
                        } else {
                            layerInfo.setLayerType(LayerType.EDIT);
                        }
                    }
                }
            }
            // Sorts the caller's list in place by each layer's earliest timeline start, through
            // LayerInfoImpl.compareTo; a layer without timelines compares equal to every other
            // layer.
            Collections.sort(layers);
            // The group lists are not touched here; call updateLayerGroups afterwards to refresh
            // them.
            this.layers.addAll(layers);
        }


        @Override
        public AEFragmentInfo clone() {
           // The private constructor takes only the composition and rereads width and height from
           // its bounds; the remaining state is copied below.
           AEFragmentInfoImpl fragmentInfo = new   AEFragmentInfoImpl(this);
            fragmentInfo.useAllScene = useAllScene;
            fragmentInfo.imagesFolder = imagesFolder;
            if(this.layers != null) {
                int size = this.layers.size();
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        // Layers are cloned, so edits to the copy's layers do not reach this
                        // fragment's layers.
                        fragmentInfo.layers.add(this.layers.get(i).clone());
                    }
                }
            }
            if(this.editableLayers != null) {
                int size = this.editableLayers.size();
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        fragmentInfo.editableLayers.add(this.editableLayers.get(i).clone());
                    }
                }
            }
            if(this.noneEditLayers != null) {
                int size = this.noneEditLayers.size();
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        fragmentInfo.noneEditLayers.add(this.noneEditLayers.get(i).clone());
                    }
                }
            }
            return fragmentInfo;
        }

        private AEFragmentInfoImpl(AEFragmentInfoImpl info) {
            this.layers = new ArrayList<LayerInfo>();
            this.editableLayers = new ArrayList<LayerInfoImpl>();
            this.noneEditLayers = new ArrayList<LayerInfoImpl>();
            this.composition  = info.composition;
            this.width  = composition.getBounds().width();
            this.height = composition.getBounds().height();
        }

        public int flags;
        public AEFragmentInfoImpl(AnimationComposition composition ) {
            this.layers = new ArrayList<LayerInfo>();
            this.editableLayers = new ArrayList<LayerInfoImpl>();
            this.noneEditLayers = new ArrayList<LayerInfoImpl>();
            this.composition  = composition;
            this.width  = composition.getBounds().width();
            this.height = composition.getBounds().height();
        }

        /**
         * Matches by exact refId string and returns null when neither group holds the id. Only the
         * group lists are searched, so nothing is found until updateLayerGroups has run.
         */
        public LayerInfo findLayerByRefId(String id){
            LayerInfo layerInfo  = null;
            for (int i = 0; i < editableLayers.size(); i++) {
                LayerInfo info = editableLayers.get(i);
                if(info.getRefId().equals(id)){
                    layerInfo = info;
                    break;
                }
            }
            for (int i = 0; i < noneEditLayers.size(); i++) {
                LayerInfo info = noneEditLayers.get(i);
                if(info.getRefId().equals(id)){
                    layerInfo = info;
                    break;
                }
            }
            return layerInfo;
        }

    }
