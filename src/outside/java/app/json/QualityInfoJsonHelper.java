/*
 * Converts media format information (video and audio track properties plus a list of ID3 metadata
 * frames) between JSON and MediaFormatInfo. Parsing reads the video, audio and id3 sections in
 * turn into a builder, turning each frame's type tag into a frame object and Base64-decoding its
 * binary fields. toJson performs the reverse and picks the tag from the frame's class. The tags
 * "TIF", "PRIV", "GEOB" and "BYTE_ARRAY" and the field names must match in both methods for a
 * round trip to work.
 */
package app.json;

import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import id3.ByteArrayFrame;
import id3.GeobFrame;
import id3.Id3Frame;
import id3.PrivFrame;
import id3.TextInformationFrame;
import media.metadata.MediaFormatInfo;

public class QualityInfoJsonHelper {


    /**
     * Malformed text throws JSONException here, whereas the object overload reports missing or
     * wrong-typed content as null.
     */
    public MediaFormatInfo parseJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        return parseJson(jsonObject);
    }

    public MediaFormatInfo parseJson(JSONObject json) {
        MediaFormatInfo.Builder builder = new MediaFormatInfo.Builder();
        try {
            // video, audio and id3 are all required; a missing section throws, and the catch below
            // returns null.
            JSONObject video = json.getJSONObject("video");
            // Absent numeric fields become -1, and absent strings become the empty string from
            // optString.
            builder.videoBitrate(video.optInt("bitrate", -1))
                    .videoMimeType(video.optString("mimeType"))
                    .frameRate((float) video.optDouble("frameRate", -1))
                    .droppedFrames(video.optInt("droppedFrames", -1))
                    .videoId(video.optString("id"))
                    .width(video.optInt("width", -1))
                    .height(video.optInt("height", -1));

            JSONObject audio = json.getJSONObject("audio");
            builder.audioChannels(audio.optInt("channels", -1))
                    .audioBitrate(audio.optInt("bitrate", -1))
                    .audioSamplingRate(audio.optInt("samplingRate", -1))
                    .audioMimeType(audio.optString("mimeType"))
                    .audioId(audio.optString("id"))
                    .language(audio.optString("language"));

            List<Id3Frame> id3Metadata = new ArrayList<Id3Frame>();
            JSONArray id3 = json.getJSONArray("id3");
            for (int i = 0; i < id3.length(); i++) {
                JSONObject frameObj = id3.getJSONObject(i);
                String type = frameObj.getString("type");
                int typeValue = -1;
                // Type tags map to a small code first so the second switch can build the frame; an
                // unrecognised tag keeps -1 and falls to the default branch.
                switch (type) {
                    case "TIF":
                        typeValue = 0;
                        break;
                    case "PRIV":
                        typeValue = 1;
                        break;
                    case "GEOB":
                        typeValue = 2;
                        break;
                    case "BYTE_ARRAY":
                        typeValue = 3;
                        break;
                }

                Id3Frame id3Frame = null;
                switch (typeValue) {
                    case 0: {
                        // Every field of a recognised frame is read with getString, so one missing
                        // field fails the whole parse, not just that frame.
                        String description = frameObj.getString("description");
                        String value = frameObj.getString("value");
                        String id = frameObj.getString("id");
                        id3Frame = new TextInformationFrame(id, description, value);
                        break;
                    }
                    case 1: {
                        String owner = frameObj.getString("owner");
                        // Binary payloads are carried as Base64 with Base64.DEFAULT, the same flag
                        // toJson encodes with, so the line breaks it inserts into long data decode
                        // correctly.
                        byte[] privateData = Base64.decode(frameObj.getString("privateData"), Base64.DEFAULT);
                        id3Frame = new PrivFrame(owner, privateData);
                        break;
                    }
                    case 2: {
                        String mimeType = frameObj.getString("mimeType");
                        String filename = frameObj.getString("filename");
                        String description = frameObj.getString("description");
                        byte[] geobData = Base64.decode(frameObj.getString("data") , Base64.DEFAULT);
                        id3Frame = new GeobFrame(mimeType, filename, description, geobData);
                        break;
                    }
                    case 3: {
                        String id = frameObj.getString("id");
                        byte[] data = Base64.decode(frameObj.getString("data"), Base64.DEFAULT);
                        id3Frame = new ByteArrayFrame(id, data);
                        break;
                    }
                    default:
                        // Frames with an unknown tag are logged and skipped, leaving the rest of
                        // the list intact.
                        Log.e("Metadata", "Unsupported metadata type: " + type);
                        break;
                }
                if (id3Frame != null) {
                    id3Metadata.add(id3Frame);
                }
            }
            builder.id3Metadata(id3Metadata);

        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null on any JSONException means callers never receive a built result with
            // only some sections filled.
            return null;
        }

        return builder.build();
    }

    public JSONObject toJson(MediaFormatInfo mediaFormatInfo) {
        JSONObject json = new JSONObject();
        try {
            JSONObject video = new JSONObject();
            // Fields are written with put rather than putOpt; a null string value removes the key
            // in org.json, and the parser's optString then reads it back as empty.
            video.put("bitrate", mediaFormatInfo.mVideoBitrate);
            video.put("mimeType", mediaFormatInfo.mVideoMimeType);
            video.put("id", mediaFormatInfo.mVideoId);
            video.put("frameRate", mediaFormatInfo.mFramerate);
            video.put("droppedFrames", mediaFormatInfo.mDroppedFrames);
            video.put("width", mediaFormatInfo.mWidth);
            video.put("height", mediaFormatInfo.mHeight);
            json.put("video", video);

            JSONObject audio = new JSONObject();
            audio.put("bitrate", mediaFormatInfo.mAudioBitrate);
            audio.put("mimeType", mediaFormatInfo.mAudioMimeType);
            audio.put("id", mediaFormatInfo.mAudioId);
            audio.put("channels", mediaFormatInfo.mAudioChannels);
            audio.put("samplingRate", mediaFormatInfo.mAudioSamplingRate);
            audio.put("language", mediaFormatInfo.mLanguage);
            json.put("audio", audio);

            JSONArray id3 = new JSONArray();
            // Each frame is matched by class against the same four kinds the parser knows; a frame
            // of any other class is logged and left out of the array.
            for (Id3Frame id3Frame : mediaFormatInfo.mId3Metadata) {
                JSONObject frameObj = null;
                if (id3Frame instanceof TextInformationFrame) {
                    frameObj = new JSONObject();
                    TextInformationFrame textInformationFrame = (TextInformationFrame) id3Frame;
                    frameObj.put("type", "TIF");
                    frameObj.put("id", textInformationFrame.id);
                    frameObj.put("description", textInformationFrame.description);
                    frameObj.put("value", textInformationFrame.value);
                } else if (id3Frame instanceof PrivFrame) {
                    frameObj = new JSONObject();
                    PrivFrame privFrame = (PrivFrame) id3Frame;
                    frameObj.put("type", "PRIV");
                    frameObj.put("owner", privFrame.owner);
                    frameObj.put("privateData", Base64.encodeToString(privFrame.privateData, Base64.DEFAULT));
                } else if (id3Frame instanceof GeobFrame) {
                    frameObj = new JSONObject();
                    GeobFrame geobFrame = (GeobFrame) id3Frame;
                    frameObj.put("type", "GEOB");
                    frameObj.put("mimeType", geobFrame.mimeType);
                    frameObj.put("filename", geobFrame.filename);
                    frameObj.put("description", geobFrame.description);
                    frameObj.put("data", Base64.encodeToString(geobFrame.data, Base64.DEFAULT));
                } else if (id3Frame instanceof ByteArrayFrame) {
                    frameObj = new JSONObject();
                    ByteArrayFrame byteArrayFrame = (ByteArrayFrame) id3Frame;
                    frameObj.put("type", "BYTE_ARRAY");
                    frameObj.put("id", byteArrayFrame.id);
                    frameObj.put("data", Base64.encodeToString(byteArrayFrame.data, Base64.DEFAULT));
                } else {
                    Log.e("Metadata", "Unsupported id3Frame type: " + id3Frame.getClass());
                }

                if (frameObj != null) {
                    id3.put(frameObj);
                }
            }
            // The id3 array is written even when empty, which the parser needs because it requires
            // the id3 key.
            json.put("id3", id3);
        } catch (JSONException e) {
            // A JSONException here is printed, and the partly built object is returned as it
            // stands.
            e.printStackTrace();
        }

        return json;
    }
}
