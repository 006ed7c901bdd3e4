package network

/**
 * Reply of an ad report request. Its only user, ui.activity.ResultCallback, takes it and reads no
 * field, so it carries none.
 */
class AdResponse
