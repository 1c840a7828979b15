// Stand-in for the Youku cloud player SDK's VideoDefinition: the preferred video quality.
package com.youku.cloud.player;

public enum VideoDefinition {
    VIDEO_HD
}
