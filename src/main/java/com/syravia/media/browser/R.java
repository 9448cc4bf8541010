package com.syravia.media.browser;

public final class R {

    public static final class attr {

        public static int assetName = 2130968651;

        public static int customSsivId = 2130969040;

        public static int failureImage = 2130969162;

        public static int failureImageInitScaleType = 2130969163;

        public static int initScaleType = 2130969338;

        public static int optimizeDisplay = 2130969687;

        public static int panEnabled = 2130969699;

        public static int quickScaleEnabled = 2130969749;

        public static int src = 2130969893;

        public static int tapToRetry = 2130969981;

        public static int tileBackgroundColor = 2130970078;

        public static int zoomEnabled = 2130970228;

        private attr() {
        }
    }

    public static final class drawable {

        public static int ic_close_media = 2131231155;

        private drawable() {
        }
    }

    public static final class id {

        public static int bigIV = 2131361937;

        public static int center = 2131361986;

        public static int centerCrop = 2131361987;

        public static int centerInside = 2131361988;

        public static int close = 2131362028;

        public static int custom = 2131362095;

        public static int fitCenter = 2131362258;

        public static int fitEnd = 2131362259;

        public static int fitStart = 2131362260;

        public static int fitXY = 2131362262;

        public static int item_image_key = 2131362346;

        public static int start = 2131362706;

        public static int top_nar = 2131362812;

        private id() {
        }
    }

    public static final class layout {

        public static int act_media_sample = 2131558445;

        private layout() {
        }
    }

    public static final class style {

        public static int MediaBrowseAct = 2131951973;

        private style() {
        }
    }

    public static final class styleable {

        public static int BigImageView_customSsivId = 0;

        public static int BigImageView_failureImage = 1;

        public static int BigImageView_failureImageInitScaleType = 2;

        public static int BigImageView_initScaleType = 3;

        public static int BigImageView_optimizeDisplay = 4;

        public static int BigImageView_tapToRetry = 5;

        public static int SubsamplingScaleImageView_assetName = 0;

        public static int SubsamplingScaleImageView_panEnabled = 1;

        public static int SubsamplingScaleImageView_quickScaleEnabled = 2;

        public static int SubsamplingScaleImageView_src = 3;

        public static int SubsamplingScaleImageView_tileBackgroundColor = 4;

        public static int SubsamplingScaleImageView_zoomEnabled = 5;

        public static int[] BigImageView = {2130969040, 2130969162, 2130969163, 2130969338, 2130969687, 2130969981};

        public static int[] SubsamplingScaleImageView = {2130968651, 2130969699, 2130969749, 2130969893, 2130970078, 2130970228};

        private styleable() {
        }
    }
}
