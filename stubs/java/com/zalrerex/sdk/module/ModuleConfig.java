// Stand-in for the ZalreRex live/playback SDK's ModuleConfig: the room's module settings.
package com.zalrerex.sdk.module;

public class ModuleConfig {
}
