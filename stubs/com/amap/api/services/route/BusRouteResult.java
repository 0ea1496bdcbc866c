// Stand-in for the AMap SDK class: the answer of a bus route search.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult<BusPath> {
    BusRouteResult(RouteSearch.FromAndTo fromAndTo) {
        super(fromAndTo, new BusPath(fromAndTo.from, fromAndTo.to));
    }
}
