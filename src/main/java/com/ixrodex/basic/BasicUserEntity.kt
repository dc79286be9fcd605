/*
 * Holds a user profile as mutable fields and lets it travel between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and the Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order, so both lists must
 * change together. Booleans travel as single bytes, strings as Parcel strings, and the org
 * structure as a nested Parcelable.
 */
package com.ixrodex.basic

import android.os.Parcel
import android.os.Parcelable

import com.ixrodex.attendees.source.entities.OrgStructureData

/**
 * Open so it can be extended, but createFromParcel still builds a plain BasicUserEntity, and only
 * the fields declared here are written to the parcel.
 */
open class BasicUserEntity() : Parcelable {
	var bio = ""
	var image = ""
	var regionId = ""
	var meridianInviteCode = ""
	var city = ""
	var title = ""
	var state = ""
	var phoneNumber = ""
	var location = ""
	var followingMe = ""
	var email = ""
	var companySize = ""
	var company = ""
	var schools = ""
	var firstName = ""
	var companyIndustry = ""
	var lastName = ""
	var region = ""
	var skills = ""
	var linkedInURL = ""
	var placeMarkId = ""
	var role = ""
	/**
	 * Starts as an empty OrgStructureData, but it can become null after unparcelling when
	 * readParcelable yields null.
	 */
	var orgStructure: OrgStructureData? = OrgStructureData()
	var allowEmail = false
	var notifyLikes = false
	var notifySurveys = false
	var shareMeridianLocation = false
	var meridianUserID: String? = null
	/**
	 * Three-state flag where null means unset, so it is parcelled with writeValue/readValue rather
	 * than as a byte, which could not carry null.
	 */
	var receiveNotifications: Boolean? = null
	var isLinkedInShown = false
	var notifyFollowingComments = false
	var notifyFollowingLikes = false
	var isPhoneShown = false
	var notifyComments = false
	var building: String? = null
	var cubical: String? = null
	var timezone: String? = null
	var hireDate: String? = null
	var costCenterId: String? = null
	var employeeGroupName: String? = null
	var employeeGroupId: String? = null
	var mgmtLevel: String? = null
	var department: String? = null
	var unit: String? = null

	/**
	 * Reads each value in exactly the order writeToParcel wrote it, since a read out of step would
	 * pour one field's bytes into another. A byte counts as true whenever it is nonzero.
	 */
	constructor(parcel: Parcel) : this() {
		allowEmail = parcel.readByte() != 0.toByte()
		bio = parcel.readString() ?: ""
		image = parcel.readString() ?: ""
		regionId = parcel.readString() ?: ""
		notifyLikes = parcel.readByte() != 0.toByte()
		notifySurveys = parcel.readByte() != 0.toByte()
		meridianInviteCode = parcel.readString() ?: ""
		shareMeridianLocation = parcel.readByte() != 0.toByte()
		// Nullable strings written as null come back as an empty string here; for example, a null
		// meridianUserID round-trips to "".
		meridianUserID = parcel.readString() ?: ""
		city = parcel.readString() ?: ""
		title = parcel.readString() ?: ""
		receiveNotifications = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
		isLinkedInShown = parcel.readByte() != 0.toByte()
		state = parcel.readString() ?: ""
		phoneNumber = parcel.readString() ?: ""
		location = parcel.readString() ?: ""
		followingMe = parcel.readString() ?: ""
		email = parcel.readString() ?: ""
		notifyFollowingComments = parcel.readByte() != 0.toByte()
		companySize = parcel.readString() ?: ""
		company = parcel.readString() ?: ""
		notifyFollowingLikes = parcel.readByte() != 0.toByte()
		schools = parcel.readString() ?: ""
		isPhoneShown = parcel.readByte() != 0.toByte()
		firstName = parcel.readString() ?: ""
		companyIndustry = parcel.readString() ?: ""
		lastName = parcel.readString() ?: ""
		region = parcel.readString() ?: ""
		skills = parcel.readString() ?: ""
		linkedInURL = parcel.readString() ?: ""
		notifyComments = parcel.readByte() != 0.toByte()
		placeMarkId = parcel.readString() ?: ""
		role = parcel.readString() ?: ""
		building = parcel.readString() ?: ""
		cubical = parcel.readString() ?: ""
		// Passes the OrgStructureData class loader so the nested Parcelable's creator can be found
		// while reading.
		orgStructure = parcel.readParcelable(OrgStructureData::class.java.classLoader)
		timezone = parcel.readString() ?: ""
		hireDate = parcel.readString() ?: ""
		costCenterId = parcel.readString() ?: ""
		employeeGroupName = parcel.readString() ?: ""
		employeeGroupId = parcel.readString() ?: ""
		mgmtLevel = parcel.readString() ?: ""
		department = parcel.readString() ?: ""
		unit = parcel.readString() ?: ""
	}

	/**
	 * Writes every boolean as 1 or 0, and passes flags on only to the nested orgStructure write.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeByte(if (allowEmail) 1 else 0)
		parcel.writeString(bio)
		parcel.writeString(image)
		parcel.writeString(regionId)
		parcel.writeByte(if (notifyLikes) 1 else 0)
		parcel.writeByte(if (notifySurveys) 1 else 0)
		parcel.writeString(meridianInviteCode)
		parcel.writeByte(if (shareMeridianLocation) 1 else 0)
		parcel.writeString(meridianUserID)
		parcel.writeString(city)
		parcel.writeString(title)
		parcel.writeValue(receiveNotifications)
		parcel.writeByte(if (isLinkedInShown) 1 else 0)
		parcel.writeString(state)
		parcel.writeString(phoneNumber)
		parcel.writeString(location)
		parcel.writeString(followingMe)
		parcel.writeString(email)
		parcel.writeByte(if (notifyFollowingComments) 1 else 0)
		parcel.writeString(companySize)
		parcel.writeString(company)
		parcel.writeByte(if (notifyFollowingLikes) 1 else 0)
		parcel.writeString(schools)
		parcel.writeByte(if (isPhoneShown) 1 else 0)
		parcel.writeString(firstName)
		parcel.writeString(companyIndustry)
		parcel.writeString(lastName)
		parcel.writeString(region)
		parcel.writeString(skills)
		parcel.writeString(linkedInURL)
		parcel.writeByte(if (notifyComments) 1 else 0)
		parcel.writeString(placeMarkId)
		parcel.writeString(role)
		parcel.writeString(building)
		parcel.writeString(cubical)
		parcel.writeParcelable(orgStructure, flags)
		parcel.writeString(timezone)
		parcel.writeString(hireDate)
		parcel.writeString(costCenterId)
		parcel.writeString(employeeGroupName)
		parcel.writeString(employeeGroupId)
		parcel.writeString(mgmtLevel)
		parcel.writeString(department)
		parcel.writeString(unit)
	}

	/**
	 * Returns zero because no file descriptors are among the written values.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so Android's Parcel machinery finds it as the static CREATOR field when
	 * rebuilding this type.
	 */
	companion object CREATOR : Parcelable.Creator<BasicUserEntity> {
		override fun createFromParcel(parcel: Parcel): BasicUserEntity {
			return BasicUserEntity(parcel)
		}

		/**
		 * Returns an array of nulls of the requested size for Parcel to fill.
		 */
		override fun newArray(size: Int): Array<BasicUserEntity?> {
			return arrayOfNulls(size)
		}
	}
}
