package app.model;

import java.io.Serializable;

import api.ApiResponse;

/** The answer of in_app_no.php; no field of it is read. */
public class InAppResponse implements ApiResponse, Serializable {
}
