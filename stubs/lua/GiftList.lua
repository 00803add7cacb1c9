-- Stand-in Lua page (the Lua module that the LuaModuleServer stand-in zips): the player's gifts at
-- the store server, with their codes; gifts are kept in NubiaDb under their coupon numbers.
local TYPE = 3
local intent = bridge:newIntent()
local appId = intent:getIntExtra("appid", 0)
local nid = bridge:getNid() or ""
local panel = ProgressPanel()

local function show(text)
    local context = panel:getContext()
    local view = luajava.newInstance("android.widget.TextView", context)
    view:setText(text)
    view:setPadding(32, 32, 32, 32)
    local scroll = luajava.newInstance("android.widget.ScrollView", context)
    scroll:addView(view)
    panel:removeAllViews()
    panel:addView(scroll)
end

local params = { Token = intent:getStringExtra("neoStoreTokenId") or "", SoftId = tostring(appId), Time = tostring(os.time()) }
params.Sign = bridge:getDigestSign(params)

local http = NubiaHttp()
http:timeout(15)
http:post(bridge:getNeoStoreServerUrl() .. "/gifts", params, function(response)
    local body = response:data()
    if response:code() ~= 200 or body == nil then
        show("The gifts cannot be read: " .. tostring(response:message()))
        return
    end
    local reply = luajava.newInstance("org.json.JSONObject", body)
    if reply:optInt("StateCode") ~= 1 then
        show("The gifts cannot be read: " .. reply:optString("StateMsg"))
        return
    end
    local data = reply:optJSONArray("Data")
    local lines = {}
    for i = 0, data:length() - 1 do
        local gift = data:getJSONObject(i)
        lines[#lines + 1] = gift:optString("Name") .. ": " .. gift:optString("Code")
        NubiaDb():insertUserActivity(appId, nid, TYPE, { UserCouponSn = gift:optString("UserCouponSn"),
            Name = gift:optString("Name"), Code = gift:optString("Code"), Unreadable = false })
    end
    NubiaDb():insertUserListState(nid, TYPE, true)
    show(#lines > 0 and table.concat(lines, "\n") or "No gifts.")
end)
