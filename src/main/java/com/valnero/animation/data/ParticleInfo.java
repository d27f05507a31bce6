/*
 * Holds one particle element's path and id plus its count, speed and direction, which start at 1,
 * 0.5 and 0 and change only through the setters. Instances are serializable, and clone gives a
 * field-by-field copy.
 */
package com.valnero.animation.data;

import java.io.Serializable;

/**
 * 饰品信息
 */
public class ParticleInfo implements Serializable, Cloneable{

	private String element;//饰品路径
	private int id;
	private float particleCount=1f;//数量
	private float particleSpeed=0.5f;//速度
	private float particleDirection=0;//方向

    public ParticleInfo(int id, String element){
        this.id=id;
        this.element=element;
    }

	public String getElement() {
		return element;
	}

	public int getId() {
		return id;
	}

	public float getParticleCount() {
		return particleCount;
	}

	public float getParticleDirection() {
		return particleDirection;
	}

	public float getParticleSpeed() {
		return particleSpeed;
	}

	public void setElement(String element) {
		this.element = element;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParticleCount(float particleCount) {
		this.particleCount = particleCount;
	}

	public void setParticleDirection(float particleDirection) {
		this.particleDirection = particleDirection;
	}

	public void setParticleSpeed(float particleSpeed) {
		this.particleSpeed = particleSpeed;
	}

    @Override
    public ParticleInfo clone() {
        ParticleInfo stepInfo = null;
        try{
            // Object.clone copies every field, and since they are primitives and a String, the
            // copy can be changed without affecting the original. The catch cannot fire because
            // the class implements Cloneable, so null is not returned.
            stepInfo = (ParticleInfo) super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stepInfo;
    }
}
