package com.ralreno.image.ps.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the generic List type so Gson can parse the stored history.
 */
class WSHistoryManager$1 extends TypeToken<List<WSCutoutHistoryInfo>> {
}
