/*
 * Converts the entries of an ExoPlayer Metadata container into PKMetadata objects and returns them
 * in entry order. The public convert walks the container and hands each entry to a private
 * dispatcher, which picks a typed converter by the entry's runtime class. Each typed converter
 * builds its PK object from values read through the static safedk_ accessors. Chapter and
 * table-of-contents frames feed their sub-frames back through the dispatcher, so nested frames
 * convert recursively. Every accessor logs the access and checks DexBridge.isSDKEnabled; it then
 * returns a fixed default or times the real read with StartTimeStats, and the class keeps no state
 * between calls.
 */
package com.kaltura.playkit.player.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.BinaryFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterFrame;
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is responsible to convert a {@link Metadata} object into
 * a list of {@link PKMetadata} objects.
 */

public class MetadataConverter {

    /**
     * Converts a {@link Metadata} object into a list of {@link PKMetadata} objects.
     *
     * @param metadata - A {@link Metadata} object, it has a list of entries that is desired to convert to a list of {@link PKMetadata} objects.
     * @return a list of {@link PKMetadata} objects.
     */
    public static List<PKMetadata> convert(Metadata metadata) {
        // The result starts empty and is always returned, never null. When the length accessor
        // reports 0, which also happens when the ExoPlayer SDK is disabled, the loop body never
        // runs and the caller gets this empty list.
        List<PKMetadata> list = new ArrayList<>();
        // The loop condition calls the length accessor again on every pass, so each iteration logs
        // and times another length read. The bound is not cached, and the loop runs until the
        // index reaches whatever the accessor currently reports.
        for (int i = 0; i < MetadataConverter.safedk_Metadata_length_5adaac38b85d48639ff1b7d9d41fbece(metadata); i++) {
            // The entry is fetched through the timed get accessor and passed to the private
            // dispatcher. The dispatcher returns null for a null entry or for an entry type it has
            // no converter for.
            PKMetadata converted = convert(MetadataConverter.safedk_Metadata_get_15e199e4f7273ae9bb127394c2984d08(metadata, i));
            // Null results are skipped rather than stored, so the returned list can be shorter
            // than the container. For example, three entries where the second is an unsupported
            // type give a two-item list holding the first and third conversions, still in their
            // original order.
            if (converted != null) {
                list.add(converted);
            }
        }
        return list;
    }

    /**
     * Dispatches an entry to its typed converter by testing instanceof in a fixed sequence and
     * taking the first match. A null entry fails every instanceof test and falls through to the
     * final null return. Sub-frames from the chapter converters also arrive here: getSubFrame
     * returns an Id3Frame, and among these overloads only the Metadata.Entry one accepts it.
     */
    private static PKMetadata convert(Metadata.Entry entry) {
        if (entry instanceof ApicFrame) {
            // The cast is what makes Java pick the ApicFrame overload at compile time. Without it,
            // the call would resolve back to this Metadata.Entry overload and recurse until the
            // stack overflows. The same holds for every branch below.
            return convert(((ApicFrame) entry));
        } else if (entry instanceof BinaryFrame) {
            return convert(((BinaryFrame) entry));
        } else if (entry instanceof ChapterFrame) {
            return convert(((ChapterFrame) entry));
        } else if (entry instanceof ChapterTocFrame) {
            return convert(((ChapterTocFrame) entry));
        } else if (entry instanceof CommentFrame) {
            return convert(((CommentFrame) entry));
        } else if (entry instanceof GeobFrame) {
            return convert(((GeobFrame) entry));
        } else if (entry instanceof PrivFrame) {
            return convert(((PrivFrame) entry));
        } else if (entry instanceof TextInformationFrame) {
            return convert(((TextInformationFrame) entry));
        } else if (entry instanceof UrlLinkFrame) {
            return convert(((UrlLinkFrame) entry));
        } else if (entry instanceof EventMessage) {
            return convert(((EventMessage) entry));
        } else {
            // Any entry type not listed above, and a null entry, yield null. The public convert
            // drops these, but the chapter converters add whatever comes back.
            return null;
        }
    }

    /**
     * Builds a PKApicFrame from five values read through the ApicFrame accessors and passed
     * positionally in this order: id, mime type, description, picture type, picture bytes. Each
     * value comes from its own accessor call, so one conversion logs and times five separate
     * reads.
     */
    private static PKMetadata convert(ApicFrame apicFrame) {
        return new PKApicFrame(
                MetadataConverter.safedk_getField_String_id_a91ca087919ec9d8f369910b5bcac88d(apicFrame),
                MetadataConverter.safedk_getField_String_mimeType_bbc5d6000b38e3546570a3d326efea63(apicFrame),
                MetadataConverter.safedk_getField_String_description_c65bc843a087392b308b308156930723(apicFrame),
                MetadataConverter.safedk_getField_I_pictureType_f2f9e30f0122476986d421bbb1a2f8d3(apicFrame),
                MetadataConverter.safedk_getField_ArrayB_pictureData_97e49b2e905112928d7ff68cd276420c(apicFrame));
    }

    /**
     * Builds a PKBinaryFrame from the frame's id and its raw data array. The array is the one the
     * accessor returns, passed straight to the constructor without any copy made here.
     */
    private static PKMetadata convert(BinaryFrame binaryFrame) {
        return new PKBinaryFrame(
                MetadataConverter.safedk_getField_String_id_31027f47ce391596a51dc05c353e06fa(binaryFrame),
                MetadataConverter.safedk_getField_ArrayB_data_61335ab74989c814f81daff6ac0c32c1(binaryFrame));
    }

    /**
     * Converts a ChapterFrame together with its nested sub-frames. Each sub-frame goes back
     * through the dispatcher, so a chapter holding, say, a title text frame yields a
     * PKChapterFrame whose list holds one PKTextInformationFrame. The recursion goes as deep as
     * the frames are nested.
     */
    private static PKMetadata convert(ChapterFrame chapterFrame) {
        // Collects the converted sub-frames in index order. The list is created fresh for each
        // chapter and handed to the PKChapterFrame constructor as its last argument.
        List<PKMetadata> list = new ArrayList<>();
        // The sub-frame count comes from a timed accessor that returns 0 when the SDK is disabled.
        // In that state the loop is skipped and the chapter is built with an empty sub-frame list.
        for (int i = 0; i < MetadataConverter.safedk_ChapterFrame_getSubFrameCount_ed385486c0d1d21467842fd33ba551a8(chapterFrame); i++) {
            // Each sub-frame is converted by the dispatcher and added at the same position it held
            // in the frame. For example, index 0 converts first and lands first in the list.
            list.add(convert(MetadataConverter.safedk_ChapterFrame_getSubFrame_5000a5bf705bd65404810c08e4049fa6(chapterFrame, i)));
        }
        // The start and end times are int millisecond values and the two offsets are long values;
        // each is read through its own accessor. They are passed in the order id, chapter id,
        // start time, end time, start offset, end offset, sub-frames.
        return new PKChapterFrame(
                MetadataConverter.safedk_getField_String_id_014b8fd89c2ecefa3c4d8e7b13434b63(chapterFrame),
                MetadataConverter.safedk_getField_String_chapterId_c82f66cfd6890137e432fe875205bff2(chapterFrame),
                MetadataConverter.safedk_getField_I_startTimeMs_9f9372e5084d15b4564e7c9f94798514(chapterFrame),
                MetadataConverter.safedk_getField_I_endTimeMs_3e9e52a6024e6ad5685dc5f5b4617aca(chapterFrame),
                MetadataConverter.safedk_getField_J_startOffset_3145ce6d366dc14466ee5b424d880eea(chapterFrame),
                MetadataConverter.safedk_getField_J_endOffset_3b84908e399cbb9680e777bd24442adf(chapterFrame),
                list);
    }

    /**
     * Converts a table-of-contents frame. The frame's child element ids are kept as plain strings,
     * and its embedded sub-frames are converted recursively through the dispatcher, the same way
     * the chapter converter handles its sub-frames.
     */
    private static PKMetadata convert(ChapterTocFrame chapterTocFrame) {
        List<PKMetadata> list = new ArrayList<>();
        // Arrays.asList wraps the children array as a fixed-size list view backed by that array,
        // without copying it. Adding to or removing from childList would throw
        // UnsupportedOperationException.
        List<String> childList = Arrays.asList(MetadataConverter.safedk_getField_String_children_2fff5d8a353e5ca5bc5354499fb307be(chapterTocFrame));
        // The loop is bounded by the timed sub-frame count, which is 0 when the SDK is disabled.
        // In that case the embedded-frame list stays empty while the child ids are still read.
        for (int i = 0; i < MetadataConverter.safedk_ChapterTocFrame_getSubFrameCount_568c842a92cd30c10dd09beb80e2bb45(chapterTocFrame); i++) {
            // Sub-frames are appended in index order, so position i in the list matches sub-frame
            // i of the frame.
            list.add(convert(MetadataConverter.safedk_ChapterTocFrame_getSubFrame_18d7dfc1a3574446cdcdc18e1681ae33(chapterTocFrame, i)));
        }
        // The two booleans for root and ordered come from accessors that return false when the SDK
        // is disabled. The constructor receives the id, element id, root flag, ordered flag, child
        // id list and converted sub-frames, in that order.
        return new PKChapterTocFrame(
                MetadataConverter.safedk_getField_String_id_f4ffe462e6ec99f5339a3ac81ff6de2a(chapterTocFrame),
                MetadataConverter.safedk_getField_String_elementId_169122c459be0a947bc650199f729a8f(chapterTocFrame),
                MetadataConverter.safedk_getField_Z_isRoot_d9cba5e162bafa1bf8e8381c513a6503(chapterTocFrame),
                MetadataConverter.safedk_getField_Z_isOrdered_6afe69b502b4f6d83b4968ef67919a29(chapterTocFrame),
                childList,
                list);
    }

    /**
     * Builds a PKCommentFrame from four string fields passed in this order: id, language,
     * description, text.
     */
    private static PKMetadata convert(CommentFrame commentFrame) {
        return new PKCommentFrame(
                MetadataConverter.safedk_getField_String_id_69f3a43f2a2dc28eb38245d9e05eab04(commentFrame),
                MetadataConverter.safedk_getField_String_language_04b95d1763364b5045cbec79383df051(commentFrame),
                MetadataConverter.safedk_getField_String_description_a84bae87458aee7d882cc6e585a1986d(commentFrame),
                MetadataConverter.safedk_getField_String_text_81697618213c8e9984b2ed26e3461fd7(commentFrame));
    }

    /**
     * Builds a PKGeobFrame from the id, mime type, file name, description and the encapsulated
     * data bytes, passed in this order.
     */
    private static PKMetadata convert(GeobFrame geobFrame) {
        return new PKGeobFrame(
                MetadataConverter.safedk_getField_String_id_d754ab828bd4be94476dd4da7f275978(geobFrame),
                MetadataConverter.safedk_getField_String_mimeType_e9a46d07133831a362ce94c7e7e2bc1f(geobFrame),
                MetadataConverter.safedk_getField_String_filename_2e492836e0280dd9a6b401cb8fde1e29(geobFrame),
                MetadataConverter.safedk_getField_String_description_118eabed2d77b851b6bcd993c5e8de1b(geobFrame),
                MetadataConverter.safedk_getField_ArrayB_data_d072d537dc8596d5ac9ba427cd796738(geobFrame));
    }

    /**
     * Builds a PKPrivFrame from the frame id, the owner string and the private data bytes.
     */
    private static PKMetadata convert(PrivFrame privFrame) {
        return new PKPrivFrame(
                MetadataConverter.safedk_getField_String_id_48dbaffc7726d8640de1121a2c8cda91(privFrame),
                MetadataConverter.safedk_getField_String_owner_beed0339c45a02f6097575c20ef74e1f(privFrame),
                MetadataConverter.safedk_getField_ArrayB_privateData_6cbfc0654ec99db6ca76494a5dcb712e(privFrame));
    }

    /**
     * Builds a PKTextInformationFrame from the id, description and value strings.
     */
    private static PKMetadata convert(TextInformationFrame textInformationFrame) {
        return new PKTextInformationFrame(
                MetadataConverter.safedk_getField_String_id_209976a46fd2001d9174ec3a7f71e462(textInformationFrame),
                MetadataConverter.safedk_getField_String_description_b2e57b7144048ecc57c428401170ce16(textInformationFrame),
                MetadataConverter.safedk_getField_String_value_6dba528a35f980e834367bbe6bb83662(textInformationFrame));
    }

    /**
     * Builds a PKUrlLinkFrame from the id, description and url strings.
     */
    private static PKMetadata convert(UrlLinkFrame urlLinkFrame) {
        return new PKUrlLinkFrame(
                MetadataConverter.safedk_getField_String_id_fcfa2198f61597113e7d50466b55e797(urlLinkFrame),
                MetadataConverter.safedk_getField_String_description_622fb3309210058c115ed4ea3f5a2539(urlLinkFrame),
                MetadataConverter.safedk_getField_String_url_0d9d972e63b12bdb0906afc2cba71d60(urlLinkFrame));
    }

    /**
     * EventMessage is not an ID3 frame but is handled the same way: its scheme id URI, value,
     * duration, long id and message bytes are read through accessors and passed in that order to
     * PKEventMessage.
     */
    private static PKMetadata convert(EventMessage eventMessage) {
        return new PKEventMessage(
                MetadataConverter.safedk_getField_String_schemeIdUri_fcf27a43421caf3538a686a63d826cdf(eventMessage),
                MetadataConverter.safedk_getField_String_value_747df2ddf0b380e507721303cefa8acc(eventMessage),
                MetadataConverter.safedk_getField_J_durationMs_72e582e7a2d9eee27da130946df055a8(eventMessage),
                MetadataConverter.safedk_getField_J_id_acd9680fd4569a08c1d51f895a776b14(eventMessage),
                MetadataConverter.safedk_getField_ArrayB_messageData_5e80e485db7d307ec13a9b779b6a2c16(eventMessage));
    }

    // SafeDK-instrumented accessors: when the ExoPlayer SDK is disabled they return a default
    // value, otherwise the underlying call or field read is timed.

    public static int safedk_ChapterFrame_getSubFrameCount_ed385486c0d1d21467842fd33ba551a8(ChapterFrame frame) {
        // The log line is written before the enablement check, so every call is logged, including
        // calls made while the SDK is disabled.
        Logger.d("ExoPlayer|SafeDK: Call> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->getSubFrameCount()I");
        // isSDKEnabled is queried on every call rather than once, so the result can differ from
        // one accessor call to the next.
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            // A count of 0 makes the chapter converter's loop skip entirely, so getSubFrame is
            // never reached while the SDK is disabled.
            return 0;
        }
        // StartTimeStats is obtained through getInstance on each call, and the same instance is
        // used for both the start and stop of the measurement.
        StartTimeStats instance = StartTimeStats.getInstance();
        // startMeasure takes the package string and the member descriptor. stopMeasure receives
        // the identical descriptor string, so the two literals must be kept in step if either is
        // edited.
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->getSubFrameCount()I");
        // Only the real getSubFrameCount call sits between start and stop, so the measured span
        // covers just this read.
        int subFrameCount = frame.getSubFrameCount();
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->getSubFrameCount()I");
        return subFrameCount;
    }

    /**
     * Returns the sub-frame at the given index, or null when the SDK is disabled. The index comes
     * from the converter loop, which stays below the count returned by the companion accessor.
     */
    public static Id3Frame safedk_ChapterFrame_getSubFrame_5000a5bf705bd65404810c08e4049fa6(ChapterFrame frame, int index) {
        // Logs the call before any check, in the same way as every other accessor.
        Logger.d("ExoPlayer|SafeDK: Call> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->getSubFrame(I)Lcom/google/android/exoplayer2/metadata/id3/Id3Frame;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            // This null is only reachable with the SDK disabled. In that state the count accessor
            // also returns 0, so the chapter converter's loop never asks for a sub-frame.
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->getSubFrame(I)Lcom/google/android/exoplayer2/metadata/id3/Id3Frame;");
        // The index is passed through unchanged. An index outside the frame's range is handled by
        // ExoPlayer, not here.
        Id3Frame subFrame = frame.getSubFrame(index);
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->getSubFrame(I)Lcom/google/android/exoplayer2/metadata/id3/Id3Frame;");
        return subFrame;
    }

    /**
     * This is the table-of-contents counterpart of the chapter count accessor. It returns 0 when
     * the SDK is disabled, which leaves the table-of-contents sub-frame list empty.
     */
    public static int safedk_ChapterTocFrame_getSubFrameCount_568c842a92cd30c10dd09beb80e2bb45(ChapterTocFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Call> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->getSubFrameCount()I");
        // The enablement test uses the same package string as all the other accessors, so one
        // switch controls every read in this class.
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->getSubFrameCount()I");
        // The count is taken from the frame itself and bounds the loop in the table-of-contents
        // converter.
        int subFrameCount = frame.getSubFrameCount();
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->getSubFrameCount()I");
        return subFrameCount;
    }

    /**
     * Fetches a table-of-contents sub-frame by index, with a null default when the SDK is
     * disabled. The result goes to the dispatcher, which maps a null frame to a null result.
     */
    public static Id3Frame safedk_ChapterTocFrame_getSubFrame_18d7dfc1a3574446cdcdc18e1681ae33(ChapterTocFrame frame, int index) {
        Logger.d("ExoPlayer|SafeDK: Call> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->getSubFrame(I)Lcom/google/android/exoplayer2/metadata/id3/Id3Frame;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->getSubFrame(I)Lcom/google/android/exoplayer2/metadata/id3/Id3Frame;");
        // The real lookup is the only work timed between startMeasure and stopMeasure.
        Id3Frame subFrame = frame.getSubFrame(index);
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->getSubFrame(I)Lcom/google/android/exoplayer2/metadata/id3/Id3Frame;");
        return subFrame;
    }

    /**
     * Fetches one entry of the Metadata container for the public convert loop. With the SDK
     * disabled it returns null, and the dispatcher turns a null entry into a null result, which
     * the loop then skips.
     */
    public static Metadata.Entry safedk_Metadata_get_15e199e4f7273ae9bb127394c2984d08(Metadata metadata, int index) {
        Logger.d("ExoPlayer|SafeDK: Call> Lcom/google/android/exoplayer2/metadata/Metadata;->get(I)Lcom/google/android/exoplayer2/metadata/Metadata$Entry;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/Metadata;->get(I)Lcom/google/android/exoplayer2/metadata/Metadata$Entry;");
        // Metadata.get is called with the loop index, which the loop keeps below the length read
        // through the companion accessor.
        Metadata.Entry entry = metadata.get(index);
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/Metadata;->get(I)Lcom/google/android/exoplayer2/metadata/Metadata$Entry;");
        return entry;
    }

    /**
     * Supplies the bound for the public convert loop. A 0 default when the SDK is disabled is what
     * makes convert return an empty list in that state.
     */
    public static int safedk_Metadata_length_5adaac38b85d48639ff1b7d9d41fbece(Metadata metadata) {
        Logger.d("ExoPlayer|SafeDK: Call> Lcom/google/android/exoplayer2/metadata/Metadata;->length()I");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/Metadata;->length()I");
        // The real length call sits inside the timed span. Because the loop calls this accessor on
        // every pass, each pass adds one more measurement.
        int length = metadata.length();
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/Metadata;->length()I");
        return length;
    }

    /**
     * Reads the public data field of a BinaryFrame for the binary converter. When the SDK is
     * disabled it returns whatever DexBridge.generateEmptyObject produces for the byte-array
     * descriptor, cast to byte[].
     */
    public static byte[] safedk_getField_ArrayB_data_61335ab74989c814f81daff6ac0c32c1(BinaryFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/BinaryFrame;->data:[B");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            // The cast to byte[] depends on generateEmptyObject returning an object of that type
            // for the descriptor given. The same pattern appears in every array and String
            // accessor below.
            return (byte[]) DexBridge.generateEmptyObject("[B");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/BinaryFrame;->data:[B");
        // The field is read directly rather than through a method, yet it is wrapped in the same
        // log, check and timing steps as the method calls.
        byte[] data = frame.data;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/BinaryFrame;->data:[B");
        return data;
    }

    /**
     * Reads the GEOB frame's encapsulated data bytes, which become the last argument to
     * PKGeobFrame. The disabled default comes from generateEmptyObject with the byte-array
     * descriptor.
     */
    public static byte[] safedk_getField_ArrayB_data_d072d537dc8596d5ac9ba427cd796738(GeobFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->data:[B");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (byte[]) DexBridge.generateEmptyObject("[B");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->data:[B");
        byte[] data = frame.data;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->data:[B");
        return data;
    }

    /**
     * Reads the event message payload bytes, which become the last argument to PKEventMessage. The
     * disabled default comes from generateEmptyObject in the same way as the other array fields.
     */
    public static byte[] safedk_getField_ArrayB_messageData_5e80e485db7d307ec13a9b779b6a2c16(EventMessage eventMessage) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->messageData:[B");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (byte[]) DexBridge.generateEmptyObject("[B");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->messageData:[B");
        byte[] messageData = eventMessage.messageData;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->messageData:[B");
        return messageData;
    }

    /**
     * Reads the picture bytes of an ApicFrame, which are passed as the final PKApicFrame argument.
     * The reference from the frame is returned as it is.
     */
    public static byte[] safedk_getField_ArrayB_pictureData_97e49b2e905112928d7ff68cd276420c(ApicFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->pictureData:[B");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (byte[]) DexBridge.generateEmptyObject("[B");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->pictureData:[B");
        byte[] pictureData = frame.pictureData;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->pictureData:[B");
        return pictureData;
    }

    /**
     * Reads the PRIV frame's private data bytes, which become the third argument to PKPrivFrame.
     */
    public static byte[] safedk_getField_ArrayB_privateData_6cbfc0654ec99db6ca76494a5dcb712e(PrivFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->privateData:[B");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (byte[]) DexBridge.generateEmptyObject("[B");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->privateData:[B");
        byte[] privateData = frame.privateData;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->privateData:[B");
        return privateData;
    }

    /**
     * Reads a chapter's end time in milliseconds as an int. With the SDK disabled it returns 0, so
     * a chapter would report both start and end time as 0.
     */
    public static int safedk_getField_I_endTimeMs_3e9e52a6024e6ad5685dc5f5b4617aca(ChapterFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->endTimeMs:I");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->endTimeMs:I");
        int endTimeMs = frame.endTimeMs;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->endTimeMs:I");
        return endTimeMs;
    }

    /**
     * Reads the ApicFrame picture type as an int and passes it through unchanged. The disabled
     * default is 0.
     */
    public static int safedk_getField_I_pictureType_f2f9e30f0122476986d421bbb1a2f8d3(ApicFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->pictureType:I");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->pictureType:I");
        int pictureType = frame.pictureType;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->pictureType:I");
        return pictureType;
    }

    /**
     * Reads a chapter's start time in milliseconds, which is paired with the end time above in the
     * PKChapterFrame constructor.
     */
    public static int safedk_getField_I_startTimeMs_9f9372e5084d15b4564e7c9f94798514(ChapterFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->startTimeMs:I");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->startTimeMs:I");
        int startTimeMs = frame.startTimeMs;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->startTimeMs:I");
        return startTimeMs;
    }

    /**
     * Reads the event message duration as a long, with 0L when the SDK is disabled. It becomes the
     * third PKEventMessage argument.
     */
    public static long safedk_getField_J_durationMs_72e582e7a2d9eee27da130946df055a8(EventMessage eventMessage) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->durationMs:J");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0L;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->durationMs:J");
        long durationMs = eventMessage.durationMs;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->durationMs:J");
        return durationMs;
    }

    /**
     * Reads the chapter's end offset as a long, with 0L when the SDK is disabled. It becomes the
     * sixth PKChapterFrame argument.
     */
    public static long safedk_getField_J_endOffset_3b84908e399cbb9680e777bd24442adf(ChapterFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->endOffset:J");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0L;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->endOffset:J");
        long endOffset = frame.endOffset;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->endOffset:J");
        return endOffset;
    }

    /**
     * Reads the event message's long id. This is a different value from the String id that every
     * ID3 frame accessor reads, and the default here is 0L.
     */
    public static long safedk_getField_J_id_acd9680fd4569a08c1d51f895a776b14(EventMessage eventMessage) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->id:J");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0L;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->id:J");
        long id = eventMessage.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->id:J");
        return id;
    }

    /**
     * Reads the chapter's start offset as a long, passed just before the end offset in the
     * PKChapterFrame constructor.
     */
    public static long safedk_getField_J_startOffset_3145ce6d366dc14466ee5b424d880eea(ChapterFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->startOffset:J");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return 0L;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->startOffset:J");
        long startOffset = frame.startOffset;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->startOffset:J");
        return startOffset;
    }

    /**
     * Reads the chapter's own identifier string, which is passed as the second PKChapterFrame
     * argument after the frame id.
     */
    public static String safedk_getField_String_chapterId_c82f66cfd6890137e432fe875205bff2(ChapterFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->chapterId:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->chapterId:Ljava/lang/String;");
        String chapterId = frame.chapterId;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->chapterId:Ljava/lang/String;");
        return chapterId;
    }

    /**
     * Reads the table-of-contents child id array. The converter wraps this array in Arrays.asList,
     * so the array returned here is the one that ends up backing childList.
     */
    public static String[] safedk_getField_String_children_2fff5d8a353e5ca5bc5354499fb307be(ChapterTocFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->children:[Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String[]) DexBridge.generateEmptyObject("[Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->children:[Ljava/lang/String;");
        String[] children = frame.children;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->children:[Ljava/lang/String;");
        return children;
    }

    /**
     * Reads the GEOB description string, passed fourth, after the file name, to PKGeobFrame.
     */
    public static String safedk_getField_String_description_118eabed2d77b851b6bcd993c5e8de1b(GeobFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->description:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->description:Ljava/lang/String;");
        String description = frame.description;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->description:Ljava/lang/String;");
        return description;
    }

    /**
     * Reads the URL link frame description, which sits between the id and the url in the
     * PKUrlLinkFrame arguments.
     */
    public static String safedk_getField_String_description_622fb3309210058c115ed4ea3f5a2539(UrlLinkFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->description:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->description:Ljava/lang/String;");
        String description = frame.description;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->description:Ljava/lang/String;");
        return description;
    }

    /**
     * Reads the comment frame description, which is passed third, after the language, to
     * PKCommentFrame.
     */
    public static String safedk_getField_String_description_a84bae87458aee7d882cc6e585a1986d(CommentFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->description:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->description:Ljava/lang/String;");
        String description = frame.description;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->description:Ljava/lang/String;");
        return description;
    }

    /**
     * Reads the text information frame description. It is passed second, between the id and the
     * value.
     */
    public static String safedk_getField_String_description_b2e57b7144048ecc57c428401170ce16(TextInformationFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->description:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->description:Ljava/lang/String;");
        String description = frame.description;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->description:Ljava/lang/String;");
        return description;
    }

    /**
     * Reads the ApicFrame description, which is the third PKApicFrame argument, after the mime
     * type.
     */
    public static String safedk_getField_String_description_c65bc843a087392b308b308156930723(ApicFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->description:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->description:Ljava/lang/String;");
        String description = frame.description;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->description:Ljava/lang/String;");
        return description;
    }

    /**
     * Reads the table-of-contents element id, passed second to PKChapterTocFrame, right after the
     * frame id.
     */
    public static String safedk_getField_String_elementId_169122c459be0a947bc650199f729a8f(ChapterTocFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->elementId:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->elementId:Ljava/lang/String;");
        String elementId = frame.elementId;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->elementId:Ljava/lang/String;");
        return elementId;
    }

    /**
     * Reads the GEOB file name string, passed third to PKGeobFrame.
     */
    public static String safedk_getField_String_filename_2e492836e0280dd9a6b401cb8fde1e29(GeobFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->filename:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->filename:Ljava/lang/String;");
        String filename = frame.filename;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->filename:Ljava/lang/String;");
        return filename;
    }

    /**
     * Reads the frame id of a ChapterFrame. Each frame class has its own id accessor, and this one
     * is used only by the chapter converter.
     */
    public static String safedk_getField_String_id_014b8fd89c2ecefa3c4d8e7b13434b63(ChapterFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a TextInformationFrame, used as the first PKTextInformationFrame
     * argument.
     */
    public static String safedk_getField_String_id_209976a46fd2001d9174ec3a7f71e462(TextInformationFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a BinaryFrame, used as the first PKBinaryFrame argument.
     */
    public static String safedk_getField_String_id_31027f47ce391596a51dc05c353e06fa(BinaryFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/BinaryFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/BinaryFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/BinaryFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a PrivFrame, used as the first PKPrivFrame argument.
     */
    public static String safedk_getField_String_id_48dbaffc7726d8640de1121a2c8cda91(PrivFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a CommentFrame, used as the first PKCommentFrame argument.
     */
    public static String safedk_getField_String_id_69f3a43f2a2dc28eb38245d9e05eab04(CommentFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of an ApicFrame, used as the first PKApicFrame argument.
     */
    public static String safedk_getField_String_id_a91ca087919ec9d8f369910b5bcac88d(ApicFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a GeobFrame, used as the first PKGeobFrame argument.
     */
    public static String safedk_getField_String_id_d754ab828bd4be94476dd4da7f275978(GeobFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a ChapterTocFrame, used as the first PKChapterTocFrame argument.
     */
    public static String safedk_getField_String_id_f4ffe462e6ec99f5339a3ac81ff6de2a(ChapterTocFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the frame id of a UrlLinkFrame. It is the last of the per-class id accessors and is
     * used as the first PKUrlLinkFrame argument.
     */
    public static String safedk_getField_String_id_fcfa2198f61597113e7d50466b55e797(UrlLinkFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->id:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->id:Ljava/lang/String;");
        String id = frame.id;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->id:Ljava/lang/String;");
        return id;
    }

    /**
     * Reads the comment frame language string, passed second to PKCommentFrame.
     */
    public static String safedk_getField_String_language_04b95d1763364b5045cbec79383df051(CommentFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->language:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->language:Ljava/lang/String;");
        String language = frame.language;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->language:Ljava/lang/String;");
        return language;
    }

    /**
     * Reads the ApicFrame mime type, passed second, after the id, to PKApicFrame.
     */
    public static String safedk_getField_String_mimeType_bbc5d6000b38e3546570a3d326efea63(ApicFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->mimeType:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->mimeType:Ljava/lang/String;");
        String mimeType = frame.mimeType;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ApicFrame;->mimeType:Ljava/lang/String;");
        return mimeType;
    }

    /**
     * Reads the GEOB mime type, passed second to PKGeobFrame. It has its own accessor, separate
     * from the ApicFrame one, because the parameter type differs.
     */
    public static String safedk_getField_String_mimeType_e9a46d07133831a362ce94c7e7e2bc1f(GeobFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->mimeType:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->mimeType:Ljava/lang/String;");
        String mimeType = frame.mimeType;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/GeobFrame;->mimeType:Ljava/lang/String;");
        return mimeType;
    }

    /**
     * Reads the PRIV frame owner string, passed between the id and the private data bytes.
     */
    public static String safedk_getField_String_owner_beed0339c45a02f6097575c20ef74e1f(PrivFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->owner:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->owner:Ljava/lang/String;");
        String owner = frame.owner;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/PrivFrame;->owner:Ljava/lang/String;");
        return owner;
    }

    /**
     * Reads the event message scheme id URI, which is the first PKEventMessage argument.
     */
    public static String safedk_getField_String_schemeIdUri_fcf27a43421caf3538a686a63d826cdf(EventMessage eventMessage) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->schemeIdUri:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->schemeIdUri:Ljava/lang/String;");
        String schemeIdUri = eventMessage.schemeIdUri;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->schemeIdUri:Ljava/lang/String;");
        return schemeIdUri;
    }

    /**
     * Reads the comment body text, which is the last PKCommentFrame argument.
     */
    public static String safedk_getField_String_text_81697618213c8e9984b2ed26e3461fd7(CommentFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->text:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->text:Ljava/lang/String;");
        String text = frame.text;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/CommentFrame;->text:Ljava/lang/String;");
        return text;
    }

    /**
     * Reads the URL link frame's url string, which is the last PKUrlLinkFrame argument.
     */
    public static String safedk_getField_String_url_0d9d972e63b12bdb0906afc2cba71d60(UrlLinkFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->url:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->url:Ljava/lang/String;");
        String url = frame.url;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/UrlLinkFrame;->url:Ljava/lang/String;");
        return url;
    }

    /**
     * Reads the text information frame value, which is the last PKTextInformationFrame argument.
     */
    public static String safedk_getField_String_value_6dba528a35f980e834367bbe6bb83662(TextInformationFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->value:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->value:Ljava/lang/String;");
        String value = frame.value;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/TextInformationFrame;->value:Ljava/lang/String;");
        return value;
    }

    /**
     * Reads the event message value string, passed second, after the scheme id URI, to
     * PKEventMessage.
     */
    public static String safedk_getField_String_value_747df2ddf0b380e507721303cefa8acc(EventMessage eventMessage) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->value:Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->value:Ljava/lang/String;");
        String value = eventMessage.value;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/emsg/EventMessage;->value:Ljava/lang/String;");
        return value;
    }

    /**
     * Reads the table-of-contents ordered flag. With the SDK disabled it returns false, so the
     * converted frame reports its children as unordered.
     */
    public static boolean safedk_getField_Z_isOrdered_6afe69b502b4f6d83b4968ef67919a29(ChapterTocFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->isOrdered:Z");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->isOrdered:Z");
        boolean isOrdered = frame.isOrdered;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->isOrdered:Z");
        return isOrdered;
    }

    /**
     * Reads the table-of-contents root flag, with false as the disabled default. It is passed
     * third to PKChapterTocFrame, just before the ordered flag.
     */
    public static boolean safedk_getField_Z_isRoot_d9cba5e162bafa1bf8e8381c513a6503(ChapterTocFrame frame) {
        Logger.d("ExoPlayer|SafeDK: Field> Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->isRoot:Z");
        if (!DexBridge.isSDKEnabled("com.google.android.exoplayer")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.exoplayer",
                "Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->isRoot:Z");
        // Like every accessor in this class, the real field read is the only step between
        // startMeasure and stopMeasure, and its value is returned unchanged.
        boolean isRoot = frame.isRoot;
        instance.stopMeasure("Lcom/google/android/exoplayer2/metadata/id3/ChapterTocFrame;->isRoot:Z");
        return isRoot;
    }

}
