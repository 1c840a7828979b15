// Stand-in for the ZalreRex live/playback SDK's ModuleConfigHelper: the room's module settings.
package com.zalrerex.sdk.module;

public class ModuleConfigHelper {
}
