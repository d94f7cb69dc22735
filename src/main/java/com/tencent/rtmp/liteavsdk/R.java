package com.tencent.rtmp.liteavsdk;

/**
 * <p>RTMP SDK资源索引
 */
public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int fill = 0x7f0901a3;
        public static final int none = 0x7f09034f;
        public static final int surface_view = 0x7f09046b;
        public static final int texture_view = 0x7f090495;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f110057;
        public static final int TrackType_audio = 0x7f11000a;
        public static final int TrackType_timedtext = 0x7f11000d;
        public static final int VideoView_ar_16_9_fit_parent = 0x7f110010;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f110011;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f110012;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f110013;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f110014;
        public static final int VideoView_ar_match_parent = 0x7f110015;
        public static final int VideoView_error_button = 0x7f110016;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f110017;
        public static final int VideoView_error_text_unknown = 0x7f110018;
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f110019;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f11001a;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f11001b;
        public static final int VideoView_player_none = 0x7f11001c;
        public static final int VideoView_render_none = 0x7f11001d;
        public static final int VideoView_render_surface_view = 0x7f11001e;
        public static final int VideoView_render_texture_view = 0x7f11001f;
        public static final int a_cache = 0x7f110021;
        public static final int ijkplayer_dummy = 0x7f1101d5;

        public static final int seek_cost = 0x7f1103b3;

        public static final int seek_load_cost = 0x7f1103b4;

        public static final int recent = 0x7f110385;

        public static final int sample = 0x7f1103a8;

        public static final int settings = 0x7f1103be;

        public static final int show_info = 0x7f1103c4;

        public static final int close = 0x7f11011a;

        public static final int exit = 0x7f110173;

        public static final int fps = 0x7f11019c;

        public static final int load_cost = 0x7f110214;

        public static final int tracks = 0x7f110403;

        public static final int tcp_speed = 0x7f1103ee;

        public static final int toggle_render = 0x7f110400;

        public static final int toggle_ratio = 0x7f1103ff;

        public static final int toggle_player = 0x7f1103fe;

        public static final int N_A = 0x7f110009;

        public static final int TrackType_video = 0x7f11000f;

        public static final int mi_media = 0x7f110230;

        public static final int media_information = 0x7f110221;

        public static final int mi_length = 0x7f11022f;

        public static final int mi_type = 0x7f110237;

        public static final int mi_player = 0x7f110232;

        public static final int mi_profile_level = 0x7f110233;

        public static final int mi_pixel_format = 0x7f110231;

        public static final int mi_resolution = 0x7f110234;

        public static final int mi_frame_rate = 0x7f11022d;

        public static final int mi_bit_rate = 0x7f11022a;

        public static final int mi_sample_rate = 0x7f110235;

        public static final int mi_channels = 0x7f11022b;

        public static final int mi_codec = 0x7f11022c;

        public static final int mi_stream_fmt1 = 0x7f110236;

        public static final int mi_language = 0x7f11022e;

        public static final int mi__selected_video_track = 0x7f110229;

        public static final int mi__selected_subtitle_track = 0x7f110228;

        public static final int mi__selected_audio_track = 0x7f110227;

        public static final int TrackType_metadata = 0x7f11000b;

        public static final int TrackType_subtitle = 0x7f11000c;

        public static final int TrackType_unknown = 0x7f11000e;

        public static final int v_cache = 0x7f110532;

        public static final int vdec = 0x7f110533;

        public static final int bit_rate = 0x7f1100d0;
    }

}
