/*
 * Reply type for HTTP requests, adding no members to HttpReply.
 */
package com.syratix.carzs.activity.cwz;

import com.syratix.carzs.base.net.HttpReply;

public class WzOrderImageReply extends HttpReply {
}
