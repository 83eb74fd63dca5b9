// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (that SDK is not served).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message: a web page or an image. */
    public interface IMediaObject {
    }
}
