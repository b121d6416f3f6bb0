/*
 * An ApiResponse with no fields, so nothing from a reply body is stored.
 */
package app.model;

import api.ApiResponse;

import java.io.Serializable;

public class EmptyModel implements ApiResponse, Serializable {

}
