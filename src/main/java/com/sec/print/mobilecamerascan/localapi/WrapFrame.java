/*
 * Keeps an editable crop quadrilateral as eight points, four corners plus the midpoint of each
 * edge, all in one list indexed by PointEnum ordinal. Moves go through movePoint: a corner moves
 * alone, a side point drags both corners of its edge, and if the result fails the convexity test
 * the old positions are restored and false is returned; after a successful move the midpoints are
 * recomputed. Points handed out by getPoint are the live stored objects, so changes to them alter
 * the frame directly. Hit testing finds a handle near a touch point or tests whether a point lies
 * inside the quadrilateral.
 */
package com.sec.print.mobilecamerascan.localapi;

import android.graphics.PointF;

import com.sec.print.mobilecamerascan.utils.VecMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WrapFrame {

	public enum PointEnum {
		TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_SIDE, BOTTOM_SIDE, LEFT_SIDE, RIGHT_SIDE
	}

	/**
	 * Size always equals PointEnum.values().length; setPoint and getPoint index it by ordinal.
	 */
	private List<PointF> mPoints;

	/**
	 * Default frame is the unit square; side points are then (0.5,0), (0.5,1), (0,0.5) and
	 * (1,0.5).
	 */
	public WrapFrame() {
		initPointsList();
		setPoint(PointEnum.TOP_LEFT,		new PointF(0, 0));
		setPoint(PointEnum.TOP_RIGHT,		new PointF(1, 0));
		setPoint(PointEnum.BOTTOM_LEFT,		new PointF(0, 1));
		setPoint(PointEnum.BOTTOM_RIGHT,	new PointF(1, 1));
		calcSidePoints();
	}

	public WrapFrame(	PointF cornerTL,
			         	PointF cornerTR,
			         	PointF cornerBR,
			         	PointF cornerBL ) {

		initPointsList();
		setPoint(PointEnum.TOP_LEFT, VecMath.clone(cornerTL));
		setPoint(PointEnum.TOP_RIGHT, VecMath.clone(cornerTR));
		setPoint(PointEnum.BOTTOM_RIGHT, VecMath.clone(cornerBR));
		setPoint(PointEnum.BOTTOM_LEFT, VecMath.clone(cornerBL));

		calcSidePoints();
	}
	
	/**
	 * Pre-fills one placeholder per enum value so set(ordinal) never goes out of bounds and side
	 * points have objects for calcSidePoint to write into.
	 */
	private void initPointsList() {
		PointEnum[] enums = PointEnum.values();
		int R = 0;
		int n = enums.length;
		mPoints = new ArrayList<PointF>(n);
		while (R < n) {
			mPoints.add(new PointF());
			R++;
		}
	}
	
	private PointF setPoint(PointEnum pe, PointF p) {
		return mPoints.set(pe.ordinal(), p);
	}

	/**
	 * Writes into the existing side point instead of replacing it, so references previously
	 * obtained through getPoint stay current.
	 */
	private void calcSidePoint(PointF p1, PointF p2, PointF sidePoint) {
		sidePoint.x = (p1.x + p2.x) * 0.5f;
		sidePoint.y = (p1.y + p2.y) * 0.5f;
	}

	// side points are the midpoints of the frame edges
	private void calcSidePoints() {
		calcSidePoint(getPoint(WrapFrame.PointEnum.TOP_LEFT), getPoint(WrapFrame.PointEnum.TOP_RIGHT), getPoint(WrapFrame.PointEnum.TOP_SIDE));
		calcSidePoint(getPoint(WrapFrame.PointEnum.BOTTOM_LEFT), getPoint(WrapFrame.PointEnum.BOTTOM_RIGHT), getPoint(WrapFrame.PointEnum.BOTTOM_SIDE));
		calcSidePoint(getPoint(WrapFrame.PointEnum.TOP_LEFT), getPoint(WrapFrame.PointEnum.BOTTOM_LEFT), getPoint(WrapFrame.PointEnum.LEFT_SIDE));
		calcSidePoint(getPoint(WrapFrame.PointEnum.TOP_RIGHT), getPoint(WrapFrame.PointEnum.BOTTOM_RIGHT), getPoint(WrapFrame.PointEnum.RIGHT_SIDE));
	}

	public boolean isSidePoint(PointEnum pe) {
		return  pe == PointEnum.TOP_SIDE 
				|| pe == PointEnum.BOTTOM_SIDE
				|| pe == PointEnum.LEFT_SIDE
				|| pe == PointEnum.RIGHT_SIDE;
	}

	/**
	 * Moves both corners of the chosen edge by the same offset; backups taken first let a
	 * non-convex result be undone exactly.
	 */
	private boolean moveSidePointChecking(PointEnum pe, float dX, float dY, PointF screen) {
		PointEnum pointEnum1 = null;
		PointEnum pointEnum2 = null;
		if (pe == PointEnum.TOP_SIDE) {
			pointEnum1 = PointEnum.TOP_LEFT;
			pointEnum2 = PointEnum.TOP_RIGHT;
		} else if (pe == PointEnum.BOTTOM_SIDE) {
			pointEnum1 = PointEnum.BOTTOM_LEFT;
			pointEnum2 = PointEnum.BOTTOM_RIGHT;	
		} else if (pe == PointEnum.LEFT_SIDE) {
			pointEnum1 = PointEnum.TOP_LEFT;
			pointEnum2 = PointEnum.BOTTOM_LEFT;	
		} else if (pe == PointEnum.RIGHT_SIDE) {
			pointEnum1 = PointEnum.TOP_RIGHT;
			pointEnum2 = PointEnum.BOTTOM_RIGHT;	
		}

		// Only reached from movePoint for side points; any other value leaves both enums null and
		// getPoint would throw.
		PointF p1 = getPoint(pointEnum1);
		PointF p2 = getPoint(pointEnum2);
		PointF p1b = VecMath.clone(p1);
		PointF p2b = VecMath.clone(p2); 

		p1.offset(dX, dY);
		p2.offset(dX, dY);
		if (!checkConvex()) {
			p1.set(p1b);
			p2.set(p2b);
			return false;
		}
		return true;
	}

	private boolean moveCornerPointChecking(PointEnum pe, float dX, float dY, PointF screen) {
		PointF p = getPoint(pe);
		PointF pb = VecMath.clone(p);

		p.offset(dX, dY);
		if (!checkConvex()) {
			p.set(pb);
			return false;
		}
		return true;
	}

	public boolean movePoint(PointEnum pe, float dX, float dY, PointF screen){
		boolean moved;
		if (isSidePoint(pe)) {
			moved = moveSidePointChecking(pe, dX, dY, screen);
		} else {
			moved = moveCornerPointChecking(pe, dX, dY, screen);
		}

		// Only a successful move changes corners, so midpoints are recomputed only then.
		if (moved) {
			calcSidePoints();
		}
		return moved;
	}

	/**
	 * Shifts all eight points, midpoints included, so no recalculation is needed; no convexity
	 * check is made and the result is always true.
	 */
	public boolean moveAll(float dX, float dY, PointF screen) {
		for (PointF pointF : mPoints) {
			pointF.offset(dX, dY);
		}
		return true;
	}

	/**
	 * Four tests, each checking one corner against the line through two other corners; all must
	 * pass for a move to be kept.
	 */
	private boolean checkConvex() {
		return VecMath.isPointAboveLine(getPoint(PointEnum.TOP_RIGHT), 	getPoint(PointEnum.BOTTOM_LEFT),	getPoint(PointEnum.TOP_LEFT)) &&
				 VecMath.isPointAboveLine(getPoint(PointEnum.BOTTOM_RIGHT), getPoint(PointEnum.TOP_LEFT),		getPoint(PointEnum.TOP_RIGHT)) &&
				 VecMath.isPointAboveLine(getPoint(PointEnum.TOP_LEFT), 	getPoint(PointEnum.BOTTOM_RIGHT),	getPoint(PointEnum.BOTTOM_LEFT)) &&
				 VecMath.isPointAboveLine(getPoint(PointEnum.BOTTOM_LEFT), 	getPoint(PointEnum.TOP_RIGHT),		getPoint(PointEnum.BOTTOM_RIGHT));
	}

	/**
	 * Splits the quadrilateral along the TL–BR diagonal into two triangles and accepts a point in
	 * either.
	 */
	public boolean isPointInFrame(PointF anyPoint) {
		return VecMath.isPointInTriangle(getPoint(PointEnum.TOP_LEFT), 		getPoint(PointEnum.TOP_RIGHT),		getPoint(PointEnum.BOTTOM_RIGHT),	anyPoint) ||
				 VecMath.isPointInTriangle(getPoint(PointEnum.TOP_LEFT), 	getPoint(PointEnum.BOTTOM_RIGHT), 	getPoint(PointEnum.BOTTOM_LEFT),	anyPoint);
	}

	public PointF getPoint(PointEnum whatPoint) {
		return mPoints.get(whatPoint.ordinal());
	}
	
	/**
	 * The list itself is read-only, but the PointF elements are the live stored points.
	 */
	public List<PointF> getAllPoints() {
		return Collections.unmodifiableList(mPoints);
	}

	/**
	 * Compares squared distances to skip a square root, and returns the first match in enum order,
	 * so corners win over side points when handles overlap; null if none lies strictly within the
	 * radius. E.g. on the default frame, (0.05,0) with radius 0.1 gives 0.0025 < 0.01, returning
	 * TOP_LEFT.
	 */
	public PointEnum findPointInCircle(float x, float y, float radius) {
		float cx;
		float cy;
		float r2 = radius * radius;
		PointF pos;
		for (PointEnum pe : PointEnum.values()) {
			pos = getPoint(pe);
			cx = x - pos.x;
			cy = y - pos.y;
			if ((cx*cx + cy*cy) < r2) 	return pe;
		}
		return null;
	}
	
}
