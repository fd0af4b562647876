/* Stand-in for the drama SDK's drama model. */
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {
    public long id;
    public String title;
    public int total;
    public int status;
    public String coverImage;
    public String type;
    public String desc;
}
