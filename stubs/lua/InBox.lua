-- Stand-in Lua page (the Lua module that the LuaModuleServer stand-in zips): the player's inbox at
-- the store server. Messages not seen before are marked new; all are then kept in NubiaDb as read.
local TYPE = 2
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

local seen = {}
local stored = luajava.newInstance("org.json.JSONArray", NubiaDb():queryUserActivity(appId, nid, TYPE))
for i = 0, stored:length() - 1 do
    seen[stored:getJSONObject(i):optString("Id")] = true
end

local params = { Token = intent:getStringExtra("neoStoreTokenId") or "", SoftId = tostring(appId), Time = tostring(os.time()) }
params.Sign = bridge:getDigestSign(params)

NubiaHttp():post(bridge:getNeoStoreServerUrl() .. "/inbox", params, function(response)
    local body = response:data()
    if response:code() ~= 200 or body == nil then
        show("The inbox cannot be read: " .. tostring(response:message()))
        return
    end
    local reply = luajava.newInstance("org.json.JSONObject", body)
    if reply:optInt("StateCode") ~= 1 then
        show("The inbox cannot be read: " .. reply:optString("StateMsg"))
        return
    end
    local data = reply:optJSONArray("Data")
    local lines, items = {}, {}
    for i = 0, data:length() - 1 do
        local message = data:getJSONObject(i)
        local id = message:optString("Id")
        local mark = seen[id] and "" or "[new] "
        lines[#lines + 1] = mark .. message:optString("Title") .. "\n" .. message:optString("Content")
        items[#items + 1] = { Id = id, Title = message:optString("Title"), Content = message:optString("Content"), Unreadable = false }
    end
    if #items > 0 then
        NubiaDb():bulkInsertUserActivity(appId, nid, TYPE, items)
    end
    NubiaDb():insertUserListState(nid, TYPE, true)
    show(#lines > 0 and table.concat(lines, "\n\n") or "No messages.")
end)
